/*
 * Shares one product list across callers: the first instance() call creates the holder, setList or
 * the live list from getList fills it, and clear() starts over with an empty one.
 */
package com.hs.kht.bean;

import java.util.ArrayList;

/**
 * Process-wide holder for today's traded products, created lazily and reset by clear().
 */
public class DetectionBean_getProduct {
    private ArrayList<Product> list;

    private DetectionBean_getProduct() {
        list = new ArrayList<>();
    }

    private static DetectionBean_getProduct mDetectionBean_getProduct;

    public static DetectionBean_getProduct instance() {
        if (mDetectionBean_getProduct == null) {
            synchronized (DetectionBean_getProduct.class) {
                if (mDetectionBean_getProduct == null) {
                    mDetectionBean_getProduct = new DetectionBean_getProduct();
                }
            }
        }
        return mDetectionBean_getProduct;
    }

    public void clear() {
        mDetectionBean_getProduct = new DetectionBean_getProduct();
    }

    /**
     * Returns the live list, so adding to it changes what every caller of instance() sees.
     */
    public ArrayList<Product> getList() {
        return list;
    }

    /**
     * Keeps the given list itself; passing null makes getList return null.
     */
    public void setList(ArrayList<Product> list) {
        this.list = list;
    }

    /**
     * One product; id and name start as "" until set.
     */
    public static class Product {

        private String id;
        private String name;

        public Product() {
            id = "";
            name = "";
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
