/*
 * Marker interface with no members; BaseModel implements it to tag model types.
 */
package com.velriren.mobile.zsgdy.oa.base;

public interface IModel {
}
