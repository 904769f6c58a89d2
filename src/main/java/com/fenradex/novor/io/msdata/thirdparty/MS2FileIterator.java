/*
 * Parses MS2-format text into spectra one scan at a time for a SpectrumReader consumer. Opening by
 * File first scans the whole file, counting lines that start with 'Z' for getSpectrumCount, then
 * opens a reader and reads ahead one line. hasNext parses the header lines (S, Z, I) and the
 * numeric peak lines that follow them until a non-peak line or end of input. It buffers one
 * Spectrum per charge in spectra, and next pops them from the front. currentLine carries the first
 * line of the next scan between calls, so hasNext must be called before each next; an I/O error
 * ends iteration and its message is kept for getErrorMessage.
 */
package com.fenradex.novor.io.msdata.thirdparty;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.Peak;
import unnamed.PeptideModel;
import unnamed.ScanHeader;
import unnamed.Spectrum;
import unnamed.SpectrumReader;

public class MS2FileIterator implements SpectrumReader
{
    private BufferedReader reader;
    /**
     * Spectra parsed from the current scan but not yet returned by next, one per Z charge line.
     */
    private List spectra;
    /**
     * Lookahead line that has been read but not yet consumed; null means the end of input was
     * reached.
     */
    private String currentLine;
    private String errorMessage;
    /**
     * Stays -1 when opened from a stream, because no file is available to pre-count.
     */
    private int spectrumCount = -1;

    @Override
    public final void open(InputStream stream, PeptideModel model) throws IOException {
        reader = new BufferedReader(new InputStreamReader(stream));
        spectra = new ArrayList();
        // Prime the lookahead so hasNext starts on the first line of input.
        currentLine = reader.readLine();
    }

    @Override
    public final void open(File spectrumFile, PeptideModel model) throws IOException {
        // The count is the number of Z lines, so a scan with two charges counts twice, matching
        // the one-spectrum-per-charge output of hasNext.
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
            readLoop:
            while (spectra.size() == 0) {
                ScanHeader header = new ScanHeader();
                List peakList = new ArrayList();
                List chargeList = new ArrayList();
                // The -1 sentinels fail the positive checks below, so a scan without an S line
                // produces no spectrum.
                int scanID = -1;
                double mz = -1.0;
                boolean inPeaks = false;
                double retTime = -1.0;

                while (true) {
                    if (currentLine != null) {
                        currentLine = currentLine.trim();

                        if ("".equals(currentLine)) {
                            currentLine = reader.readLine();
                            continue;
                        }

                        char flag = currentLine.charAt(0);
                        // Whitespace split, e.g. "S 12 12 500.25" gives 4 parts, so scanID becomes
                        // 12 and mz becomes 500.25.
                        String[] parts = currentLine.split("[ \t\r\n]+");

                        // Once peak mode starts, header letters are no longer parsed; a letter
                        // line instead ends the current scan.
                        if (!inPeaks) {
                            // Process header lines before peak list
                            switch (flag) {
                            case 'S':
                                // Spectrum header line: S ScanID ScanID MZ
                                if (parts.length == 4) {
                                    scanID = Integer.parseInt(parts[1]);
                                    mz = Double.parseDouble(parts[3]);
                                }
                                break;
                            case 'Z':
                                // Possible charge: Z charge MH
                                if (parts.length == 3) {
                                    chargeList.add(Integer.parseInt(parts[1]));
                                }
                                break;
                            case 'I':
                                // Other information: I RetTime RT
                                if (parts.length >= 3 && "RetTime".equalsIgnoreCase(parts[1])) {
                                    retTime = Double.parseDouble(parts[2]);
                                }
                                break;
                            case 'H':
                                // header lines are not processed
                                break;
                            default:
                                // Line starting with a digit, which is a peak.
                                if (Character.getType(flag) == Character.DECIMAL_DIGIT_NUMBER) {
                                    inPeaks = true;
                                }
                            }
                        }

                        if (!inPeaks) {
                            currentLine = reader.readLine();
                            continue;
                        }


                        // A non-digit line in peak mode skips this block without reading, leaving
                        // currentLine in place to start the next scan.
                        if (Character.getType(flag) == Character.DECIMAL_DIGIT_NUMBER) {
                            // Digit lines with other than two fields are read past without adding
                            // a peak.
                            if (parts.length == 2) {
                                // A line for a peak, which starts with a number.
                                double m = Double.parseDouble(parts[0]);
                                float i = Float.parseFloat(parts[1]);
                                peakList.add(new Peak(m, i));
                            }
                            currentLine = reader.readLine();
                            continue;
                        }
                    }

                    // build a new spectrum for each possible charge
                    if (scanID > 0 && mz > 0.0 && chargeList.size() > 0 && peakList.size() > 0) {
                        header.scanNumber = scanID;
                        header.retentionTime = retTime;
                        header.msLevel = 2;
                        Iterator chargeItr = chargeList.iterator();
                        while (chargeItr.hasNext()) {
                            int charge = ((Integer) chargeItr.next()).intValue();
                            Spectrum spectrum = Spectrum.create(mz, charge, peakList);
                            spectrum.setHeader(header);
                            spectra.add(spectrum);
                        }
                    }
                    // end of file: stop reading
                    if (currentLine == null) {
                        break readLoop;
                    }
                    // done with reading a spectrum. Breaks from the inner
                    // while (true), and start to read the next spectrum.
                    break;
                }
            }
        } catch (IOException x) {
            x.printStackTrace();
            errorMessage = x.getMessage();
            return false;
        }
        // False only when input is exhausted and no spectrum is left in the buffer.
        return spectra.size() != 0;
    }

    @Override
    public final Object next() {
        // Spectra come out in the order of their Z lines within a scan, and scans in file order.
        Object object = spectra.get(0);
        spectra.remove(0);
        return object;
    }

    @Override
    public final void close() {
        try {
            reader.close();
        } catch (IOException x) { /* do nothing */ }
    }

    /**
     * Counts trimmed lines whose first character is 'Z'; on an I/O failure it records the message
     * and returns 0.
     */
    private int countSpectra(File file) {
        int n = 0;
        try (BufferedReader countReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
            String tempLine;
            while ((tempLine = countReader.readLine()) != null) {
                tempLine = tempLine.trim();
                if (!tempLine.isEmpty() && tempLine.charAt(0) == 'Z')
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
