/*
 * Rebuilds the accounting_test and erp_test MariaDB databases from SQL scripts, then resets the
 * application's shared entity manager and login, so that every test starts from the same rows.
 * Tests call reset first and then seed their own rows with execute. query and execute each open a
 * short-lived root connection to the named database and close it when done.
 */
package support;

import common.LoginInfo;
import common.Variables;

import entity.User;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.persistence.EntityManager;

/**
 * Creates the test databases afresh from the project's SQL files and logs in as admin.
 */
public class TestDatabase {

    public static EntityManager reset() throws Exception {
        // allowMultiQueries lets a single execute run the drop, the create, the USE and the whole
        // script together. The URL names no database because the scripts create them.
        try (Connection connection = DriverManager.getConnection("jdbc:mariadb://localhost:3306/?user=root&allowMultiQueries=true");
                Statement statement = connection.createStatement()) {
            statement.execute("DROP DATABASE IF EXISTS accounting_test; CREATE DATABASE accounting_test; USE accounting_test;"
                    + new String(Files.readAllBytes(Paths.get("src/main/resources/sql/accounting.sql"))));
            statement.execute("DROP DATABASE IF EXISTS erp_test; CREATE DATABASE erp_test; USE erp_test;"
                    + new String(Files.readAllBytes(Paths.get("stubs/erp.sql"))));
        }
        // The shared entity manager may still hold an open transaction or cached entities from an
        // earlier test. Rolling back, clearing it and evicting the second-level cache force it to
        // read the rebuilt rows.
        EntityManager em = Variables.getEntityManager();
        if (em.getTransaction().isActive()) {
            em.getTransaction().rollback();
        }
        em.clear();
        em.getEntityManagerFactory().getCache().evictAll();
        LoginInfo.setEntityManager(em);
        // The 'admin' user is looked up through the cleared manager and set in LoginInfo together
        // with that manager.
        LoginInfo.setUser(em.find(User.class, "admin"));
        return em;
    }

    /**
     * The first column of the first row of a query, as text.
     */
    public static String query(String database, String sql) throws Exception {
        try (Connection connection = DriverManager.getConnection("jdbc:mariadb://localhost:3306/" + database + "?user=root");
                Statement statement = connection.createStatement();
                ResultSet resultSet = statement.executeQuery(sql)) {
            // Returns null when the query yields no rows.
            return resultSet.next() ? resultSet.getString(1) : null;
        }
    }

    /**
     * Runs SQL on a test database, e.g. to type in ERP rows.
     */
    public static void execute(String database, String sql) throws Exception {
        try (Connection connection = DriverManager.getConnection("jdbc:mariadb://localhost:3306/" + database + "?user=root&allowMultiQueries=true");
                Statement statement = connection.createStatement()) {
            statement.execute(sql);
        }
    }
}
