package converter;

import javax.swing.ComboBoxModel;

import org.jdesktop.beansbinding.Converter;

/**
 * A binding converter that also offers the display values as a combo box model.
 */
public abstract class BaseConverter extends Converter {

    /**
     * Combo box model listing the values this converter shows for the bound property.
     */
    public abstract ComboBoxModel getModel();
}
