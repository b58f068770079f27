// Stand-in for LitePal (org.litepal): the base of a stored model. save() inserts the row (or updates
// it once saved), saveOrUpdate(conditions) updates the rows the conditions match, else inserts;
// delete() removes the stored row.
package org.litepal.crud;

public class LitePalSupport {
    /** Row id once stored; transient so that Gson leaves it out of the model's JSON. */
    transient long baseObjId;

    public boolean save() {
        return LitePalStore.save(this);
    }

    public boolean saveOrUpdate(String... conditions) {
        return LitePalStore.saveOrUpdate(this, conditions);
    }

    public int delete() {
        return baseObjId > 0 ? LitePalStore.deleteAll(getClass(), "id = ?", String.valueOf(baseObjId)) : 0;
    }
}
