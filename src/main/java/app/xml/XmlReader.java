package app.xml;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

public class XmlReader {

    /**
     * Parses xmls into an instance of clz. Any parse failure yields null, so callers must
     * null-check.
     */
    public static <T> T readXml(String xmls, Class<T> clz) {
        T object = null;
        // AnnotationStrategy lets converters that are declared by annotation on the target class
        // take part in reading.
        AnnotationStrategy strategy = new AnnotationStrategy();
        Serializer serializer = new Persister(strategy);
        try {
            object = serializer.read(clz, xmls); //返回实体类对象
        } catch (Exception e) {
            // The failure is only printed and not rethrown, so the method returns its initial
            // null.
            e.printStackTrace();
        }
        return object;
    }

}
