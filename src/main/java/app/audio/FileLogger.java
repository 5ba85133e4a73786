/*
 * Routes tagged messages by level to an optional logcat print and an optional Log4j rolling file
 * under the app's internal files directory. A single shared instance, created when the class
 * loads, builds the Log4j configuration in its constructor and keeps the resulting logger. Every
 * write method checks that logger for null, so a failed setup drops file output without error.
 * Short overloads fill in defaults (no file write, console on), and static bridges with a bit mask
 * supply defaults for omitted arguments.
 */
package app.audio;

import android.util.Log;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.io.File;

import kotlin.Unit;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.ConsoleAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.builder.api.AppenderComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.ComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilderFactory;
import org.apache.logging.log4j.core.config.builder.api.LayoutComponentBuilder;
import org.apache.logging.log4j.spi.ExtendedLogger;

public final class FileLogger {
    public static final Companion Companion = new Companion();
    /**
     * Created eagerly at class load, so the constructor and its Log4j setup run the first time the
     * class is touched. The field is public and mutable, and Companion.getInstance recreates it if
     * it is null.
     */
    public static FileLogger instance = new FileLogger();

    /**
     * Stays null until initLogger builds a configuration successfully; each write path checks it
     * before writing.
     */
    private ExtendedLogger logger;
    /**
     * Filled by initLogger with a directory path ending in a separator, which becomes the prefix
     * of the log file names.
     */
    private String logDir = "";
    private final String logName;

    private FileLogger() {
        this.logName = "loginfo";
        // Runs while the object is being built, so the Log4j setup happens inside whichever call
        // first loads the class.
        initLogger();
    }


    // Mask bits: 1 = tag, 4 = writeFile, 8 = printConsole take their default values
    public static /* synthetic */ void debug$default(FileLogger fileLogger, String tag, String content, boolean writeFile, boolean printConsole, int mask, Object unused) {
        if ((mask & 1) != 0) {
            tag = "";
        }
        // For example, mask 5 (bits 1 and 4) logs with an empty tag and no file write, keeping the
        // given printConsole.
        fileLogger.debug(tag, content, (mask & 4) == 0 ? writeFile : false, (mask & 8) == 0 ? printConsole : true);
    }

    public static /* synthetic */ void error$default(FileLogger fileLogger, String tag, String content, boolean writeFile, boolean printConsole, int mask, Object unused) {
        if ((mask & 1) != 0) {
            tag = "";
        }
        fileLogger.error(tag, content, (mask & 4) == 0 ? writeFile : false, (mask & 8) == 0 ? printConsole : true);
    }

    // Always true, so nothing is printed to logcat
    private final boolean isRelease() {
        return true;
    }

    public static /* synthetic */ void warn$default(FileLogger fileLogger, String tag, String content, boolean writeFile, boolean printConsole, int mask, Object unused) {
        if ((mask & 1) != 0) {
            tag = "";
        }
        // Unlike the debug, error and info bridges, an omitted writeFile here defaults to true.
        fileLogger.warn(tag, content, (mask & 4) == 0 ? writeFile : true, (mask & 8) == 0 ? printConsole : true);
    }

    // Default-argument bridge of info, called in this static form; mask bits as for debug.
    public static void info(FileLogger fileLogger, String tag, String content, boolean writeFile, boolean printConsole, int mask, Object unused) {
        if ((mask & 1) != 0) {
            tag = "";
        }
        fileLogger.info(tag, content, (mask & 4) == 0 ? writeFile : false, (mask & 8) == 0 ? printConsole : true);
    }

    public static FileLogger getInstance() {
        return Companion.getInstance();
    }

    /** A debug line without a tag of its own (the meeting callbacks' form). */
    public final void log(String content) {
        // Uses the fixed tag "FileLogger", and with the defaults the line is not written to the
        // file.
        debug("FileLogger", content);
    }

    public final void debug(String tag, String content) {
        debug(tag, content, false, true);
    }

    public final void debug(String tag, String content, boolean writeFile) {
        debug(tag, content, writeFile, true);
    }

    public final void error(String tag, String content) {
        error(tag, content, false, true);
    }

    public final void error(String tag, String content, boolean writeFile) {
        error(tag, content, writeFile, true);
    }

    /**
     * Unlike the other two-argument forms, this one always writes to the file, at error level.
     */
    public final void logException(String tag, String content) {
        error(tag, content, true, true);
    }

    public final void info(String tag, String content) {
        info(tag, content, false, true);
    }

    public final void info(String tag, String content, boolean writeFile) {
        info(tag, content, writeFile, true);
    }

    public final void info(String tag, String content, boolean writeFile, boolean printConsole) {
        if (!isRelease() && printConsole) {
            Log.i(tag, content);
        }
        // Returning early skips the file even when logger is ready; debug, error and warn follow
        // the same order.
        if (!writeFile) {
            return;
        }
        Logger logger = this.logger;
        if (logger != null) {
            // The tag becomes a Log4j marker, so it travels with the record.
            logger.info(MarkerManager.getMarker(tag), content);
        }
    }

    public final void debug(String tag, String content, boolean writeFile, boolean printConsole) {
        if (!isRelease() && printConsole) {
            Log.d(tag, content);
        }
        if (!writeFile) {
            return;
        }
        Marker marker = MarkerManager.getMarker(tag);
        Logger logger = this.logger;
        if (logger != null) {
            logger.debug(marker, content);
        }
    }

    public final void error(String tag, String content, boolean writeFile, boolean printConsole) {
        if (!isRelease() && printConsole) {
            Log.w(tag, content);
        }
        if (!writeFile) {
            return;
        }
        Logger logger = this.logger;
        if (logger != null) {
            // Only the content is passed here, so the tag does not reach the file.
            logger.error(content);
        }
    }

    public final void initLogger() {
        // Builds <internal files path>/IMSDK_Log/log/ as the log directory.
        String basePath = PathUtils.getInternalAppFilesPath();
        StringBuffer stringBuffer = new StringBuffer(basePath);
        stringBuffer.append(File.separator);
        stringBuffer.append("IMSDK_Log");
        stringBuffer.append(File.separator);
        stringBuffer.append("log");
        stringBuffer.append(File.separator);
        String logPath = stringBuffer.toString();
        this.logDir = logPath;
        // The date is read once here, so the active file keeps the day of initialization in its
        // name (<logDir><yyyyMMdd>.txt) even after midnight.
        String today = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd"));
        ConfigurationBuilder builder = ConfigurationBuilderFactory.newConfigurationBuilder();
        builder.setStatusLevel(Level.ALL);
        builder.setConfigurationName("RollingBuilder");
        ComponentBuilder stdoutComponent = builder.newAppender("Stdout", "CONSOLE").addAttribute("target", ConsoleAppender.Target.SYSTEM_OUT);
        AppenderComponentBuilder stdoutAppender = (AppenderComponentBuilder) stdoutComponent;
        stdoutAppender.add(builder.newLayout("PatternLayout").addAttribute("pattern", "%d  [%t] %-5level: %msg%n%throwable"));
        builder.add(stdoutAppender);
        LayoutComponentBuilder fileLayout = builder.newLayout("PatternLayout").addAttribute("pattern", "%d{yyyy-MM-dd HH:mm:ss.SSS} [%thread] %-5level %logger{36} - %msg%n");
        // When the active file reaches 5 MB it is rolled into <date>.<i>.txt, keeping at most 20
        // such archives under the default rollover strategy.
        ComponentBuilder policies = builder.newComponent("Policies").addComponent(builder.newComponent("SizeBasedTriggeringPolicy").addAttribute("size", "5MB"));
        ComponentBuilder rolloverStrategy = builder.newComponent("DefaultRolloverStrategy").addAttribute("max", 20);
        ComponentBuilder rollingAppender = ((AppenderComponentBuilder) builder.newAppender("rolling", "RollingFile").addAttribute("fileName", this.logDir + today + ".txt").addAttribute("filePattern", this.logDir + today + ".%i" + ".txt").add(fileLayout).addComponent(policies)).addComponent(rolloverStrategy);
        builder.add((AppenderComponentBuilder) rollingAppender);
        builder.add(builder.newLogger("TestLogger", Level.ALL).add(builder.newAppenderRef("rolling")).addAttribute("additivity", false));
        // The root logger sends every level to the rolling file. The logger fetched below is not
        // named TestLogger, so it takes this root configuration.
        builder.add(builder.newRootLogger(Level.ALL).add(builder.newAppenderRef("rolling")));
        try {
            // Any exception here is swallowed and logger stays null, which turns all file writes
            // into no-ops.
            LoggerContext context = Configurator.initialize((Configuration) builder.build());
            this.logger = context != null ? context.getLogger("IMLogUtils") : null;
        } catch (Exception e) {
        }
    }

    public final void warn(String tag, String content, boolean writeFile, boolean printConsole) {
        if (!isRelease() && printConsole) {
            Log.w(tag, content);
        }
        if (!writeFile) {
            return;
        }
        Logger logger = this.logger;
        if (logger != null) {
            // As in error, the tag is not passed on.
            logger.warn(content);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final FileLogger getInstance() {
            // Double-checked creation under the Companion's monitor. Since instance is set at
            // class load, this branch runs only if the field was set to null.
            if (FileLogger.instance == null) {
                synchronized (this) {
                    if (FileLogger.instance == null) {
                        FileLogger.instance = new FileLogger();
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            FileLogger fileLogger = FileLogger.instance;
            return fileLogger;
        }
    }
}
