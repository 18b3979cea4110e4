/*
 * Keeps the logged-in session as static state shared by the whole program; setUser fills the set
 * of permitted access codes from the user's group, and hasRights then checks codes against that
 * set.
 */
package common;

import entity.User;

import java.util.HashSet;

import javax.persistence.EntityManager;

public class LoginInfo {

    private static String company;
    private static User user;
    private static HashSet menus;
    private static EntityManager entityManager; 

    public static EntityManager getEntityManager() {
        return entityManager;
    }

    public static void setEntityManager(EntityManager entityManager) {
        LoginInfo.entityManager = entityManager;
    }

    public static String getCompany() {
        return company;
    }

    public static void setCompany(String company) {
        LoginInfo.company = company;
    }

    public static User getUser() {
        return user;
    }

    public static void setUser(User user) {
        LoginInfo.user = user;

        // The set is replaced on every setUser, so codes from a previous user never remain. Only
        // entries with status 'A' are kept, and repeated codes collapse in the set. Calling
        // hasRights before any setUser finds menus null and throws NullPointerException.
        menus = new HashSet();
        for (int i = 0; i < user.getGroupCode().getUsergroupaccessList().size(); i++) {
            if (user.getGroupCode().getUsergroupaccessList().get(i).getStatus() == 'A') {
                menus.add(user.getGroupCode().getUsergroupaccessList().get(i).getAccessCode().getAccessCode());
            }
        }
    }

    public static boolean hasRights(String value) {
        return menus.contains(value);
    }
}
