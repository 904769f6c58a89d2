package com.fenradex.novor.io.msdata.thirdparty;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import unnamed.Peak;
import unnamed.PeakArray;
import unnamed.PeptideModel;
import unnamed.ScanHeader;
import unnamed.Spectrum;
import unnamed.SpectrumReader;

/**
 * Reads MGF: "BEGIN IONS" ... "END IONS" blocks of TITLE, PEPMASS (m/z, an intensity may follow),
 * CHARGE (such as "2+"), SCANS, RTINSECONDS and peak lines of m/z and intensity. A block without
 * CHARGE gives charge 0, and one without peaks an empty spectrum; the search skips both.
 */
public class MgfFileIterator implements SpectrumReader
{
    private BufferedReader reader;
    private Spectrum nextSpectrum;
    private String errorMessage;
    /**
     * Stays -1 when opened from a stream; only open(File) counts spectra.
     */
    private int spectrumCount = -1;

    @Override
    public final void open(InputStream stream, PeptideModel model) throws IOException {
        reader = new BufferedReader(new InputStreamReader(stream));
    }

    @Override
    public final void open(File spectrumFile, PeptideModel model) throws IOException {
        spectrumCount = countSpectra(spectrumFile);
        open(new FileInputStream(spectrumFile), model);
    }

    @Override
    public final String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public final int getSpectrumCount() {
        return spectrumCount;
    }

    @Override
    public final boolean hasNext() {
        try {
            String line;
            while (nextSpectrum == null && (line = reader.readLine()) != null) {
                if (!line.trim().equalsIgnoreCase("BEGIN IONS")) {
                    continue;
                }
                ScanHeader header = new ScanHeader();
                header.msLevel = 2;
                List peakList = new ArrayList();
                String title = null;
                double mz = 0.0;
                int charge = 0;
                while ((line = reader.readLine()) != null && !(line = line.trim()).equalsIgnoreCase("END IONS")) {
                    int equals = line.indexOf('=');
                    if (line.isEmpty() || line.charAt(0) == '#') {
                        continue;
                    } else if (Character.isDigit(line.charAt(0))) {
                        // A peak: m/z and intensity
                        String[] parts = line.split("[ \t]+");
                        if (parts.length >= 2) {
                            peakList.add(new Peak(Double.parseDouble(parts[0]), Float.parseFloat(parts[1])));
                        }
                    } else if (equals > 0) {
                        String value = line.substring(equals + 1).trim();
                        switch (line.substring(0, equals).trim().toUpperCase()) {
                        case "TITLE":
                            title = value;
                            break;
                        case "PEPMASS":
                            mz = Double.parseDouble(value.split("[ \t]+")[0]);
                            break;
                        case "CHARGE":
                            charge = Integer.parseInt(value.replaceAll("[^0-9].*", ""));
                            break;
                        case "SCANS":
                            header.scanNumber = Integer.parseInt(value.replaceAll("[^0-9].*", ""));
                            break;
                        case "RTINSECONDS":
                            header.retentionTime = Double.parseDouble(value) / 60.0;
                            break;
                        default:
                            // other keys are not used
                        }
                    }
                }
                nextSpectrum = new Spectrum(mz, charge, PeakArray.fromPeaks(peakList), title);
                nextSpectrum.setHeader(header);
            }
        } catch (IOException x) {
            x.printStackTrace();
            errorMessage = x.getMessage();
            return false;
        }
        return nextSpectrum != null;
    }

    @Override
    public final Object next() {
        // Call only after hasNext returned true.
        Spectrum spectrum = nextSpectrum;
        nextSpectrum = null;
        return spectrum;
    }

    @Override
    public final void close() {
        try {
            reader.close();
        } catch (IOException x) { /* do nothing */ }
    }

    /**
     * Returns 0 and sets errorMessage if the file cannot be read.
     */
    private int countSpectra(File file) {
        int n = 0;
        try (BufferedReader countReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
            String tempLine;
            while ((tempLine = countReader.readLine()) != null) {
                if (tempLine.trim().equalsIgnoreCase("BEGIN IONS"))
                    n++;
            }
        } catch (IOException x) {
            x.printStackTrace();
            errorMessage = x.getMessage();
            return 0;
        }
        return n;
    }

}
