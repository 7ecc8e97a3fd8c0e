// Stand-in for the Facebook SDK's LoginResult: what a successful login hands its callback (the user is in Profile).
package com.facebook.login;

public class LoginResult {
    LoginResult() {
    }
}
