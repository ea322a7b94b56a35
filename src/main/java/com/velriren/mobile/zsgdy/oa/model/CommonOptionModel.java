/*
 * Selectable option whose equality depends only on id, so two options with different titles but
 * the same id compare equal.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.velriren.mobile.zsgdy.oa.base.BaseModel;

public class CommonOptionModel extends BaseModel {

    public String id;

    public String title;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof CommonOptionModel)) {
            return false;
        }

        CommonOptionModel optionModel = (CommonOptionModel) obj;
        return id.equals(optionModel.id);
    }
}
