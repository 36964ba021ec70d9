/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): the platform's init data.
 */
package com.renlara.sdk.function.init;

public class InitManager {

    private static final InitManager INSTANCE = new InitManager();

    private final InitBean initBean = new InitBean();

    public static InitManager getInstance() {
        return INSTANCE;
    }

    public InitBean getInitBean() {
        return initBean;
    }

    public static class InitBean {
        private final Publics publics = new Publics();

        public Publics getPublics() {
            return publics;
        }
    }

    public static class Publics {
        /** The customer-service page; the SDK appends its data to it. */
        public String getOfficial_url() {
            return "https://service.road7.example/custom?data=";
        }
    }
}
