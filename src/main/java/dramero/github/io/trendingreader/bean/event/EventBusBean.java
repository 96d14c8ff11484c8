package dramero.github.io.trendingreader.bean.event;

/**
 * An EventBus message; code is one of the EventBusConfig flags.
 */
public class EventBusBean {
    private int code;
    private String msg;

    public EventBusBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }
}
