/*
 * Album model filled by xxcObject.Read. photos comes from a nested JSON array and becomes a
 * LinkedList because of its declared type, and cover_obj comes from a nested object. display_order
 * holds photo ids that getPhotosByOrder uses to reorder photos, and Photos2IdOrder writes that id
 * form back.
 */
package com.pribeza.appointcoursesystem.xxcobj;

import com.pribeza.appointcoursesystem.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class xxcalbum extends xxcObject {

    protected int cover_id;

    protected int owner;

    protected String display_order;

    protected LinkedList<xxcphoto> photos;

    protected xxcphoto cover_obj;

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getCover_id() {
        return cover_id;
    }

    public void setCover_id(int cover_id) {
        this.cover_id = cover_id;
    }

    public String getDisplay_order() {
        return display_order == null ? "" : display_order;
    }

    public void setDisplay_order(String display_order) {
        this.display_order = display_order;
    }

    public LinkedList<xxcphoto> getPhotos() {
        return photos;
    }

    public void setPhotos(LinkedList<xxcphoto> photos) {
        this.photos = photos;
    }

    public ArrayList<xxcphoto> getPhotosByOrder() {
        ArrayList<xxcphoto> sort_photo_list = new ArrayList<>();
        List<String> orders = StringUtils.splistString(this.getDisplay_order());
        int photo_id;
        for (String order_id : orders) {
            // Each entry must parse as an int, and photos must be non-null when the order is
            // non-empty. Ids with no photo are skipped, so an order listing 3, 9 and 1 over photos
            // with ids 1 and 3 gives [3, 1].
            photo_id = Integer.parseInt(order_id);
            for (xxcphoto photo : photos) {
                if (photo.getId() == photo_id) {
                    sort_photo_list.add(photo);
                    break;
                }
            }
        }
        return sort_photo_list;
    }

    public static String Photos2IdOrder(ArrayList<xxcphoto> photos) {
        if (photos == null || photos.size() == 0) {
            return "";
        }
        StringBuffer buffer_id = new StringBuffer();
        // Photos with ids 3 and 1 give "3,1", and null or empty input gives "".
        buffer_id.append(photos.get(0).getId());
        for (int i = 1; i < photos.size(); i++) {
            buffer_id.append(",");
            buffer_id.append(photos.get(i).getId());
        }
        return buffer_id.toString();
    }

    public String getCoverURL() {
        return cover_obj != null ? cover_obj.getUrl() : "";
    }

    public xxcphoto getCover_obj() {
        return cover_obj;
    }

    public void setCover_obj(xxcphoto cover_obj) {
        this.cover_obj = cover_obj;
    }
}
