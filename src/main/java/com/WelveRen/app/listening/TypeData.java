/*
 * A plain holder for one category row, with id, title, type and image set field by field; only the
 * id has a getter.
 */
package com.WelveRen.app.listening;

/**
 * One row of the picture vocabulary's "categories" table.
 */
public class TypeData {
    private long id;
    private String title;
    private String type;
    private String img;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
