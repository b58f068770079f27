package com.beltara.mdp.callback;

/**
 * Result of an MDP call that gives back data (a response, a list of names, an image string).
 */
public interface OnDownloadResultListener {
    void onSuccess(Object result);

    void onFailure(String code, String message);
}
