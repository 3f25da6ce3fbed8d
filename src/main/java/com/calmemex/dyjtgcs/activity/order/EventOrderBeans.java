package com.calmemex.dyjtgcs.activity.order;

/**
 * EventBus event posted after an order action: type "0" enterprise / "1" personal, state the order's
 * state when the action was sent.
 */
public class EventOrderBeans {

    /**
     * Both fields are Strings, so compare type with "0" or "1" using equals.
     */
    private String type;
    private String state;

    public EventOrderBeans(String type, String state) {
        this.type = type;
        this.state = state;
    }

    public String getType() {
        return type;
    }
}
