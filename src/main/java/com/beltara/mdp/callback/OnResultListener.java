package com.beltara.mdp.callback;

/**
 * Result of an MDP call that gives back nothing but success or an error code and message.
 */
public interface OnResultListener {
    void onSuccess();

    void onFailure(String code, String message);
}
