/*
 * Mutable bean holding a message's router and function strings, both null until set, with plain
 * accessors and no validation.
 */
package com.kwai.opensdk.allin.gamebridge.bean.allinsdkclient;

public class BaseBean {
    private String router;
    private String function;


    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

}
