/*
 * Common base for persisted entities. It holds the property change support that subclasses fire
 * through and stamps creator and updater fields from the logged-in user. It also builds the
 * validation messages that subclasses return from getSaveError and offers rounding helpers.
 * Subclasses supply the audit accessors, which create, update and the addUpdateListener listener
 * call. The list form of getSaveError treats the "OK" from msgNoError as success, so a valid
 * subclass must return exactly that text.
 */
package entity;

import common.LoginInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.List;

public abstract class BaseEntity {

    /**
     * Passes this entity as the event source, so listeners receive the entity itself.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public abstract Object getPrimarykey();

    public abstract String getSaveError();

    public abstract String getCreatedID();

    public abstract void setCreatedID(String createdID);

    public abstract Date getCreatedDate();

    public abstract void setCreatedDate(Date createdDate);

    public abstract String getUpdatedID();

    public abstract void setUpdatedID(String updatedID);

    public abstract Date getUpdatedDate();

    public abstract void setUpdatedDate(Date updatedDate);

    /**
     * Final, so every subclass stamps creation the same way. With no logged-in user, both fields
     * are left unchanged.
     */
    public final void create() {
        if (LoginInfo.getUser() != null) {
            setCreatedID(LoginInfo.getUser().getUserCode());
            setCreatedDate(new Date());
        }
    }

    public void update() {
        if (LoginInfo.getUser() != null) {
            setUpdatedID(LoginInfo.getUser().getUserCode());
            setUpdatedDate(new Date());
        }
    }

    public void addUpdateListener() {
        // Changes to the two updated fields are ignored, because the setters called below fire
        // events for them that would re-enter this listener. A user must be logged in when a
        // tracked property changes, since getUser is called here without a check.
        this.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent pce) {
                if (pce.getPropertyName().equals("updatedDate") || pce.getPropertyName().equals("updatedID")) {
                    return;
                }
                // A null new value always counts as a change, even null to null. Otherwise old and
                // new must differ by equals.
                if (pce.getNewValue() == null || !pce.getNewValue().equals(pce.getOldValue())) {
                    setUpdatedID(LoginInfo.getUser().getUserCode());
                    setUpdatedDate(new Date());
                }
            }
        });
    }
    
    public String msgNoError() {
        return "OK";
    }

    public String msgValueRequired(String field) {
        return "Value required for " + field;
    }

    public String msgValueCannotBeZero(String field) {
        return "Value for " + field + " cannot be zero";
    }

    public String msgValueCannotBeNegative(String field) {
        return "Value for " + field + " cannot be negative";
    }

    public String msgValueCannotBeLater(String firstDate, String secondDate) {
        return firstDate + " cannot be later than " + secondDate;
    }

    public String msgValueCannotBeMoreThan(String firstValue, String secondValue) {
        return firstValue + " cannot be more than " + secondValue;
    }

    public String msgStringMustBeAtLeast(String field, String numOfCharacters) {
        return field + " must be at least " + numOfCharacters + " characters long";
    }

    public String msgStringMustBeExactly(String field, String numOfCharacters) {
        return field + " must be exactly " + numOfCharacters + " characters long";
    }

    public String getSaveError(List list) {
        String noError = msgNoError();
        String value;
        for (int i = 0; i < list.size(); i++) {
            value = ((BaseEntity) list.get(i)).getSaveError();
            // Elements must be BaseEntity. The scan stops at the first failing row, numbered from
            // 1: a failing first row gives "Detail row # 1: ..." followed by its message. An empty
            // list gives "OK".
            if (!value.equals(noError)) {
                return "Detail row # " + Integer.toString(i + 1) + ": " + value;
            }
        }
        return msgNoError();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void firePropertyChange(String name, Object oldValue, Object newValue) {
        changeSupport.firePropertyChange(name, oldValue, newValue);
    }

    public static Double round2(Double num) {
        if (num == null) {
            return null;
        }
        // Scales to hundredths and rounds half up with Math.round: 12.3456 becomes 1234.56, then
        // 1235, then 12.35.
        double result = num * 100;
        result = Math.round(result);
        result = result / 100;
        return result;
    }

    public static Double round5(Double num) {
        if (num == null) {
            return null;
        }
        // Same as round2 at five places: 1.234567 becomes 123456.7, then 123457, then 1.23457.
        double result = num * 100000;
        result = Math.round(result);
        result = result / 100000;
        return result;
    }

    /**
     * Always rounds toward positive infinity at the given place, so negatives move toward zero:
     * ceil(1.231, 2) is 1.24 and ceil(-1.239, 2) is -1.23. With places 0 this is plain Math.ceil.
     */
    public static double ceil(double num, int places) {
        double result = num * Math.pow(10, places);
        result = Math.ceil(result);
        result = result / Math.pow(10, places);
        return result;
    }
}
