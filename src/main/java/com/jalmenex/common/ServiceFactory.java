package com.jalmenex.common;

/**
 * Holds the JumpService the login screen registers, for code that needs to go back to login.
 */
public class ServiceFactory {

    private static final ServiceFactory INSTANCE = new ServiceFactory();

    private JumpService jumpService;

    private ServiceFactory() {
    }

    public static ServiceFactory getInstance() {
        return INSTANCE;
    }

    public void setJumpService(JumpService jumpService) {
        this.jumpService = jumpService;
    }

    public JumpService getJumpService() {
        return jumpService;
    }
}
