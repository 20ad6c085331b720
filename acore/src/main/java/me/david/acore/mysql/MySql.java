/*
 * Lets a console sender open or close one MySQL connection, which the command handler, connect and
 * disconnect all share through the connection field. Host, port, database name and login are read
 * from Info.get() on each connect attempt. Nothing happens unless the config's Type is MySQL.
 */
package me.david.acore.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.UUID;

import me.david.acore.files.Info;
import me.david.acore.functions.Util;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MySql implements CommandExecutor {

    /**
     * Stays null until the first successful connect. After a close it still holds the closed
     * object, which connectMySql detects through isClosed and replaces.
     */
    private Connection connection;

    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        // Players are refused. No argument, or a first one other than "on" or "off", does nothing.
        if (sender instanceof Player) {
            sender.sendMessage(Util.translate("&cYou may not use this."));
        } else if (args.length > 0) {
            if (args[0].equals("on")) {
                connectMySql();
            } else if (args[0].equals("off")) {
                disMySql();
            }
        }
        // Returning true keeps Bukkit from also showing the command's usage text.
        return true;
    }

    //Connect to MySQL.
    public void connectMySql() {
        // Type is matched without case, so mysql also qualifies.
        if (Info.get().getString("Type").equalsIgnoreCase("MySQL")) {
            String host = Info.get().getString("Host");
            String name = Info.get().getString("Name");
            String username = Info.get().getString("Username");
            String password = Info.get().getString("Password");
            int port = Info.get().getInt("Port");
            try{
                // Locking on this makes the check and the new connection one step, so two
                // concurrent connectMySql calls cannot both open one.
                synchronized (this){
                    if (getConnection() == null || getConnection().isClosed()) {
                        // Loads the driver class by name. If it is absent, the exception is caught
                        // below and only printed.
                        Class.forName("com.mysql.jdbc.Driver");
                        setConnection(DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + name, username, password));
                        Util.log(Util.translate("&b=====&e===========================================&b====="));
                        Util.log(Util.translate("&aaCore MYSQL HAS BEEN CONNECTED!"));
                        Util.log(Util.translate("&b=====&e===========================================&b====="));
                    }
                }
            } catch (SQLException | ClassNotFoundException ex) {
                // On failure the field keeps its old value, so a later on can retry.
                ex.printStackTrace();
            }
        }
    }
    public void disMySql() {
        //Disconnect from MySQL.
        try{
            // Uses the same Type check as connecting, so close runs only in MySQL mode, and only
            // once a connection was made.
            if (Info.get().getString("Type").equalsIgnoreCase("MySQL") && connection != null) {
                // Closing an already closed JDBC connection is a no-op, so a repeated off only
                // logs again.
                connection.close();
                Util.log(Util.translate("&b=====&e===========================================&b====="));
                Util.log(Util.translate("&caCore MYSQL HAS BEEN DISSCONECTED!"));
                Util.log(Util.translate("&b=====&e===========================================&b====="));
            }
        } catch (SQLException e){
            e.printStackTrace();
        }
    }

    private Connection getConnection() {
        return connection;
    }

    private void setConnection(Connection connection) {
        this.connection = connection;
    }

    public boolean playerTrue(UUID uuid) {
        try{
            getConnection().prepareStatement("SELECT * FROM");
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return false;
    }

}
