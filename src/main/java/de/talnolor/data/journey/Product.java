/*
 * Presents a product record from the shared common tables as display data: names, category,
 * number, line, operator, colours and icon. The icon is looked up once in the constructor and
 * reused by the colour and icon getters. The operator is looked up in the common operator list on
 * each call.
 */
package de.talnolor.data.journey;

import android.graphics.Color;

import de.talnolor.data.StopInfo;
import de.talnolor.hci.model.HCIColor;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIIcon;
import de.talnolor.hci.model.HCIProduct;

public class Product implements StopInfo {
    private final HCIProduct product;
    private final HCIIcon icon;
    protected final HCICommon common;

    public Product(HCIProduct product, HCICommon common) {
        this.product = product;
        this.common = common;
        // An icon index outside the icon list, including a negative one, leaves icon null.
        icon = common.getIcoL().size() > product.getIcoX() && product.getIcoX() >= 0 ? common.getIcoL().get(product.getIcoX()) : null;
    }

    @Override
    public String getName() {
        return product.getName();
    }

    @Override
    public String getShortName() {
        return getName();
    }

    @Override
    public String getCategory() {
        return product.getProdCtx() == null || product.getProdCtx().getCatOut() == null ? "" : product.getProdCtx().getCatOut().trim();
    }

    @Override
    public String getNumber() {
        // The number falls back from the context number, to the product's own number, to an empty
        // string.
        if (product.getProdCtx() == null || product.getProdCtx().getNum() == null) {
            return product.getNumber() != null ? product.getNumber() : "";
        }

        return product.getProdCtx().getNum();
    }

    public String getContextLine() {
        return product.getProdCtx() == null ? null : product.getProdCtx().getLine();
    }

    @Override
    public String getLine() {
        return product.getLine();
    }

    @Override
    public int getForegroundColor() {
        // Returns 0 when there is no icon or colour; otherwise the RGB parts are made fully opaque
        // with alpha 255.
        int color = 0;
        if (icon != null && icon.getFg() != null) {
            HCIColor hciColor = icon.getFg();
            color = Color.argb(255, hciColor.getR(), hciColor.getG(), hciColor.getB());
        }
        return color;
    }

    @Override
    public int getBackgroundColor() {
        int color = 0;
        if (icon != null && icon.getBg() != null) {
            HCIColor hciColor = icon.getBg();
            color = Color.argb(255, hciColor.getR(), hciColor.getG(), hciColor.getB());
        }
        return color;
    }

    @Override
    public String getAdministration() {
        return null;
    }

    @Override
    public String getOperator() {
        // Only -1 is treated as having no operator.
        return product.getOprX() != -1 ? common.getOpL().get(product.getOprX()).getName() : null;
    }

    @Override
    public int getProductClass() {
        return product.getCls();
    }

    @Override
    public String getIcon() {
        return icon != null ? icon.getRes() : null;
    }

    @Override
    public String getIconText() {
        String line = product.getLine();
        if ((line != null) && (line.length() > 0)) {
            return line;
        }

        return product.getName();
    }

    @Override
    public String getShortIconText() {
        // Short icon text tries the line, then the trimmed category, then the name. getCategory
        // never returns null, so an empty category moves on to the name.
        String line = product.getLine();
        if ((line != null) && (line.length() > 0)) {
            return line;
        }

        line = getCategory();
        if ((line != null) && (line.length() > 0)) {
            return line;
        }

        return product.getName();
    }
}
