/*
 * Holds one category entry whose fields are filled from the JSON keys named in each JsonField
 * annotation.
 */
package com.elverix.aajachat.common.bean;

import com.uc.videomaker.utils.json.JsonField;

public class CategoryBean {
    @JsonField(name = "id")
    public int id;

    @JsonField(name = "cat_name")
    public String catName;

    @JsonField(name = "thumbnail")
    public String thumbnail;

}
