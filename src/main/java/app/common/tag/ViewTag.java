package app.common.tag;

/**
 * @Description: TAG View基类
 */
public interface ViewTag {


}
