/*
 * Carries one purchase from the game to the pay plug-in, wrapped in PayInfoWrapper. ext is the
 * only field with a getter; the others are set here and read by no shown code.
 */
package com.zenrotor.huounion.sdk.pay;

/** An order from the game. */
public class Order {
    private String cpOrderId;
    private String currency;
    /**
     * int fields such as price, count and isStandard default to 0 when the game never sets them.
     */
    private int productPrice;
    private String productName;
    /**
     * Kept exactly as the game sets it; nothing here checks it for null or empty.
     */
    private String ext;
    private int productCnt;
    private int isStandard;
    private String productDesc;
    private String productId;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setProductCnt(int productCnt) {
        this.productCnt = productCnt;
    }

    public void setIsStandard(int isStandard) {
        this.isStandard = isStandard;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
