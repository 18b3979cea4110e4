package converter;

import org.jdesktop.beansbinding.Converter;

/**
 * Between an Integer property and a formatted field's value, which the field parses as a Long.
 */
public class IntegerConverter extends Converter<Integer, Object> {

    @Override
    public Object convertForward(Integer value) {
        return value;
    }

    @Override
    public Integer convertReverse(Object value) {
        // Any Number is narrowed with intValue, so digits beyond the int range are lost; null
        // stays null.
        return value == null ? null : ((Number) value).intValue();
    }
}
