package com.beltara.mdp.model;

import com.beltara.mdp.request.GetTokenRequest;

/**
 * The app's and driver's identity that register logs in with: the same fields as the login request.
 */
public class Identity extends GetTokenRequest {
}
