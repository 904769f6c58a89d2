package unnamed;

import com.fenradex.novor.api.stat.RunStatistics;
import com.fenradex.novor.api.stat.RunStatisticsListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;

/**
 * Starts a run from the command line: -p params.txt [-o out.csv] [-f] SPECTRA_FILE...
 */
public final class Main {
    public static void main(String[] args) throws InterruptedException {
        NovorConfig config = new NovorConfig();
        String parameterFile = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-p") && i + 1 < args.length) {
                parameterFile = args[++i];
            } else if (args[i].equals("-o") && i + 1 < args.length) {
                config.outputFile = args[++i];
            } else if (args[i].equals("-f")) {
                config.forceOverwrite = true;
            } else if (args[i].startsWith("-")) {
                parameterFile = null;
                break;
            } else {
                config.inputFiles.add(args[i]);
            }
        }
        if (parameterFile == null) {
            ConsoleBanner.printUsage();
            System.exit(args.length == 0 ? 0 : ErrorCodes.status);
        }

        ConsoleBanner.printBanner();
        VersionChecker.checkForUpdate();
        try (InputStream stream = new FileInputStream(parameterFile)) {
            Properties properties = new Properties();
            properties.load(stream);
            config.loadProperties(properties);
            String error = config.validate();
            if (error != null) {
                throw new FormatException(error);
            }
            PeptideModel model = NovorLoader.load(config);
            if (model == null) {
                System.exit(ErrorCodes.status);
            }

            StatisticsListeners.addListener(new RunStatisticsListener() {
                @Override
                public void statisticsUpdated(RunStatistics statistics, long startTime, long now, boolean finished) {
                    if (finished) {
                        Log.info(String.format("%d spectra done in %.1f s (%.1f spectra/s)", statistics.getCompletedTask(),
                                (now - startTime) * 1.0E-9, statistics.getSpeed()));
                    } else {
                        Log.info(String.format("%d of %d spectra done", statistics.getCompletedTask(),
                                statistics.getCurrentTasksNum()));
                    }
                }
            });
            RunStatistics statistics = new RunStatistics();
            for (Iterator it = config.inputFiles.iterator(); it.hasNext();) {
                new DenovoTask((String) it.next(), model, config, statistics).run();
            }
            Log.info("Results written to " + config.outputFile);
        } catch (IOException | InvalidModificationException e) {
            Log.info(e.getMessage());
            System.exit(ErrorCodes.status);
        }
    }
}
