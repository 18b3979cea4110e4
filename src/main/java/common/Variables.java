package common;

import entity.Setting;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

/**
 * The one entity manager the screens share, on the program's own database.
 */
public class Variables {

    private static EntityManager entityManager;

    public static EntityManager getEntityManager() {
        // Built on the first call only; every later caller gets this same manager and shares its
        // open transaction.
        if (entityManager == null) {
            entityManager = Persistence.createEntityManagerFactory("accountingPU").createEntityManager();
        }
        return entityManager;
    }

    public static Setting getSetting() {
        return getEntityManager().find(Setting.class, 1);
    }
}
