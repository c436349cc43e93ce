// Stand-in for the channel SDK (its sign-in, billing and exit UI are not rebuilt here):
// the order that a pay call made.
package cn.gundam.sdk.shell.open;

public class OrderInfo {
    private final String orderId;
    private final String cpOrderId;
    private final Object orderAmount;

    public OrderInfo(String orderId, String cpOrderId, Object orderAmount) {
        this.orderId = orderId;
        this.cpOrderId = cpOrderId;
        this.orderAmount = orderAmount;
    }

    @Override
    public String toString() {
        return "OrderInfo{orderId=" + orderId + ", cpOrderId=" + cpOrderId + ", orderAmount=" + orderAmount + "}";
    }
}
