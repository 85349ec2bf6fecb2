/*
 * Plain holder for one category: the remote source fills id, title and link, and the local store
 * adds the favourite flag and keys its rows by id.
 */
package com.norrerex.dailyprayer.main.data.models;

/** One prayer: its backend id, its title, the link to its page and whether it is a favourite. */
public class CategoryData {
    private int id;
    private String title;
    private String link;
    /**
     * Never set by the backend; LocalDataSource restores it from its table by id.
     */
    private boolean favorite;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
