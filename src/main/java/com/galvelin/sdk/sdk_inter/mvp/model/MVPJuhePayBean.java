/*
 * Serializable so that it can travel as an Intent extra. Its four fields are exactly what the pay
 * presenter posts when it creates an order.
 */
package com.galvelin.sdk.sdk_inter.mvp.model;

import java.io.Serializable;

/** What the pay screen's caller passes as the "payBean" extra: the order the juhe server creates. */
public class MVPJuhePayBean implements Serializable {
    public String account;
    public String productName;
    /** A decimal string, e.g. "6.00". */
    public String money;
    /** The game's own order number. */
    public String attach;
}
