package com.privemex.remote.control.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A saved remote: its shown name, the brand folder and model file of its codes, and its place in
 * the list.
 */
public class RemoteDataBean extends LitePalSupport {
    /**
     * LitePal stores these private fields as columns when save() is called.
     */
    private String name;
    private String brand;
    private String model;
    /**
     * The list place, written only through setSort; there is no getter.
     */
    private int sort;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
