/*
 * Callable run on the pool for one spectrum; it prepares the peaks, runs the sequencing search and
 * returns a SpectrumResult. Preparation judges from the spacing of adjacent peaks whether they are
 * already centroided, centroids them with PeakFinder if not, removes matched peaks and computes
 * features. A spectrum that is empty, or has charge 0 or precursor m/z 0, skips the search and
 * gets IonList(null). The finally block reports completion to DenovoTask whether process returns
 * or throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

public final class SpectrumTask implements Callable
{
    private SpectrumSet taskData;
    private DenovoTask scheduler;
    private PeptideModel model;

    public SpectrumTask(PeptideModel model, SpectrumSet taskData, DenovoTask scheduler) {
        this.model = model;
        this.taskData = taskData;
        this.scheduler = scheduler;
    }

    private SpectrumResult process() {
        try {
            Spectrum spectrum = taskData.spectrum;
            ErrorFunction fragmentTolerance = taskData.fragmentTolerance;
            ErrorFunction precursorTolerance = taskData.precursorTolerance;

            SpectrumFeatures prepared;
            if (spectrum.isEmpty()) {
                prepared = new SpectrumFeatures(spectrum, null);
            } else {
                PeakFinder centroider = new PeakFinder();
                PeakList peaks = spectrum.peaks;
                // Judge from the spacing of neighbouring peaks whether the peaks are already centroided
                boolean centroided;
                // Fewer than 50 peaks count as centroided and more than 20000 as profile, without
                // looking at spacing.
                if (peaks.size() < 50) {
                    centroided = true;
                } else if (peaks.size() > 20000) {
                    centroided = false;
                } else {
                    double[] gaps;
                    // Up to 1000 peaks every adjacent gap is used, e.g. 300 peaks give 299 gaps.
                    if (peaks.size() <= 1000) {
                        gaps = new double[peaks.size() - 1];
                        for (int j = 0; j < gaps.length; j++) {
                            gaps[j] = peaks.massAt(j + 1) - peaks.massAt(j);
                        }
                    } else {
                        // Above 1000 peaks, 500 random adjacent gaps are sampled; nextInt(size -
                        // 1) keeps index + 1 in range, and the outcome can differ between runs.
                        gaps = new double[500];
                        Random random = new Random();
                        for (int j = 0; j < 500; j++) {
                            int index = random.nextInt(peaks.size() - 1);
                            gaps[j] = peaks.massAt(index + 1) - peaks.massAt(index);
                        }
                    }
                    double median = centroider.selectKth(gaps, gaps.length / 2);
                    // A middle gap above 0.3 means widely spaced centroids (e.g. 1.0 apart); below
                    // 0.05 means dense profile points (e.g. 0.01 apart).
                    if (median > 0.3) {
                        centroided = true;
                    } else if (median < 0.05) {
                        centroided = false;
                    } else {
                        double upper = centroider.selectKth(gaps, gaps.length / 3);
                        double lower = centroider.selectKth(gaps, (gaps.length << 1) / 3);
                        assert upper >= lower;
                        // Between those bounds the spread between the values at positions length/3
                        // and 2*length/3 decides; a spread under 0.02 means evenly spaced profile
                        // points.
                        if (upper - lower < 0.02) {
                            centroided = false;
                        } else if (peaks.size() > 10000) {
                            centroided = false;
                        } else if (peaks.size() >= 1000 && upper - lower < 0.1) {
                            centroided = false;
                        } else {
                            centroided = true;
                        }
                    }
                }

                Spectrum centroidedSpectrum;
                if (centroided) {
                    centroidedSpectrum = spectrum;
                } else {
                    // The centroided copy keeps the precursor, charge and header, so the scan
                    // number is still available for logging.
                    PeakList peakList = PeakArray.fromPeaks(centroider.findPeaks(peaks));
                    centroidedSpectrum = new Spectrum(spectrum.precursorMz, spectrum.charge, peakList);
                    centroidedSpectrum.setHeader(spectrum.header);
                }

                if (centroidedSpectrum.isEmpty()) {
                    prepared = new SpectrumFeatures(centroidedSpectrum, null);
                } else {
                    // Peaks are filtered with the fragment tolerance; if none remain, no features
                    // are computed.
                    Spectrum filtered = SpectrumUtil.removeMatchedPeaks(centroidedSpectrum, fragmentTolerance);
                    if (filtered.isEmpty()) {
                        prepared = new SpectrumFeatures(filtered, null);
                    } else {
                        Loss[] features = SpectrumUtil.computeFeatures(filtered);
                        prepared = new SpectrumFeatures(filtered, features);
                    }
                }
            }

            IonList ionList;
            // Checks run in this order, so an empty spectrum is reported as empty even if its
            // charge is also 0.
            if (prepared.spectrum.isEmpty()) {
                Log.debug("Skip denovo for empty spectrum with scan id " + prepared.spectrum.header.scanNumber);
                ionList = new IonList(null);
            } else if (prepared.spectrum.charge == 0) {
                Log.debug("Skip denovo for invalid charge with scan id " + prepared.spectrum.header.scanNumber);
                ionList = new IonList(null);
            } else if (prepared.spectrum.precursorMz == 0.0) {
                Log.debug("Skip denovo for invalid precursor mz with scan id " + prepared.spectrum.header.scanNumber);
                ionList = new IonList(null);
            } else {
                IonSeries ionSeries = new IonSeries(prepared, model.topPeaks, fragmentTolerance);
                Result candidates = new PeptideScorer(model.anchorScorer, ionSeries, model.binsPerMass,
                                                            model.rules, precursorTolerance).search();
                // Without a PSM scorer, candidates are paired with their scores by index, so
                // sequences and scores must have equal length.
                if (model.psmScorer == null) {
                    List ions = new ArrayList();
                    for (int i = 0; i < candidates.sequences.size(); i++) {
                        ions.add(new ScoredSequence((Candidate2) candidates.sequences.get(i),
                                                   ((Double) candidates.scores.get(i)).doubleValue()));
                    }
                    // Mass validation runs only when assertions are enabled for PeptideModel's
                    // class.
                    if (PeptideModel.class.desiredAssertionStatus()) {
                        PeptideModel.validateMasses(ions, spectrum);
                    }
                    ionList = new IonList(ions);
                } else {
                    // With a PSM scorer, candidate sequences are reranked instead of keeping the
                    // search scores.
                    List ions = new SequenceRanker(model.pathSets, model.cTermResidues, model.psmScorer,
                                             precursorTolerance, ionSeries).rank(candidates.sequences);
                    if (PeptideModel.class.desiredAssertionStatus()) {
                        PeptideModel.validateMasses(ions, spectrum);
                    }
                    ionList = new IonList(ions);
                }
            }

            // The original spectrum, not the centroided or filtered one, goes into the result, so
            // the writer reports the input as read.
            return new SpectrumResult(taskData.spectrum, ionList);
        } finally {
            scheduler.onTaskCompleted();
        }
    }

    @Override
    public final Object call() {
        return process();
    }

}
