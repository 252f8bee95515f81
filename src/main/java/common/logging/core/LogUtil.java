/*
 * Static fan-out logger. debug, info and error map to Android log priorities, and print passes
 * each message to the printers in the order they were added.
 */
package common.logging.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's logger: each message goes to every printer added, so nothing is written until the
 * application adds one.
 */
public class LogUtil {

    /**
     * Duplicates are kept, so a printer added twice writes each message twice.
     */
    private static final List<DefaultPrinter> printers = new ArrayList<>();

    public static void addPrinter(DefaultPrinter printer) {
        printers.add(printer);
    }

    public static void debug(String message) {
        print(Log.DEBUG, message);
    }

    public static void info(String message) {
        print(Log.INFO, message);
    }

    public static void error(String message) {
        print(Log.ERROR, message);
    }

    private static void print(int priority, String message) {
        // With no printers this loop does nothing and the message is dropped.
        for (DefaultPrinter printer : printers) {
            printer.print(priority, message);
        }
    }
}
