package com.WelveRen.app.reading.model;

/**
 * A row of module_filters: the module's id and name.
 */
public class ModuleFilter {

    private final int id;
    private final String name;

    public ModuleFilter(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
