/*
 * Empty abstract base type for the MVP model layer; it declares no members.
 */
package cn.com.privemex.mvp;

public abstract class BaseModel {
}
