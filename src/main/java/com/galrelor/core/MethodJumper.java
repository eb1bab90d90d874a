package com.galrelor.core;

/**
 * Switches between the login and register screens. The game or dialog hosting them implements it.
 */

public interface MethodJumper {
    void onToAccountLogin();

    void onToPhoneRegister();
}
