/*
 * Drives a CGHMainFrame end to end. Each test builds a fresh visible frame with a 67x67 plate,
 * presses its buttons, and waits on the status bar text that the frame's polling thread updates.
 * Helpers write inputs into a temporary folder, read back the image shown in an OutputFrame, and
 * answer modal dialogs from a side thread. tearDown stops any computation before disposing every
 * window, so no worker outlives its test.
 */
package com.synerio.cghmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * The main window's jobs, driven through its own buttons under a real (Xvfb) display.
 */
public class CGHMainFrameTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Caps each test, since a dialog that is never answered would leave doClick blocked for good.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	CGHMainFrame frame;

	@Before
	public void setUp() {
		frame = new CGHMainFrame();
		frame.setVisible(true);
		// 67 is odd, so a centred plate has an element exactly at the origin, at index 33.
		setPlate("67");
	}

	@After
	public void tearDown() {
		// Joins any worker before the windows go, so no computation keeps running after the test.
		frame.simulation.stopSimulation();
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	void setPlate(String res) {
		frame.jComboBoxPlateXresolution.setSelectedItem(res);
		frame.jComboBoxPlateYresolution.setSelectedItem(res);
	}

	void setInput(File f) {
		frame.jTextFieldInputFile.setText(f.getPath());
		// Calls updateGUI directly so that options depending on the input file, such as Center
		// Plate, reflect the new path.
		frame.updateGUI();
	}

	/** Waits for the window's status line, which the polling thread updates each second. */
	void waitForStatus(String word) throws InterruptedException {
		// Polls every 100 ms for up to 200 tries, about 20 seconds, then asserts with the current
		// status text as the failure message.
		for (int i = 0; i < 200 && !frame.statusBar.getText().contains(word); i++) {
			Thread.sleep(100);
		}
		assertTrue(frame.statusBar.getText(), frame.statusBar.getText().contains(word));
	}

	void compute() throws InterruptedException {
		frame.jButtonStart.doClick();
		waitForStatus("finished");
	}

	File write(String name, String text) throws IOException {
		File f = new File(folder.getRoot(), name);
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	/** A black GIF with a white square of side n at (1,1). */
	File whiteSquareGif(int n) throws IOException {
		// A 20x20 canvas keeps squares up to n=18 inside it, so there are n*n lit pixels, 9 for
		// n=3.
		BufferedImage im = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = im.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(1, 1, n, n);
		File f = new File(folder.getRoot(), "square.gif");
		ImageIO.write(im, "gif", f);
		return f;
	}

	/** Presses Display Output and returns the image of the window it opens. */
	BufferedImage displayOutput(int outputType) {
		// Selects the type first, because the button renders whichever encoding is selected.
		frame.jComboBoxOutputType.setSelectedIndex(outputType);
		frame.jButtonShowOutput.doClick();
		OutputFrame shown = null;
		// Earlier OutputFrames were disposed by this helper, so the one still displayable is the
		// new one.
		for (Frame f : Frame.getFrames()) {
			if (f instanceof OutputFrame && f.isDisplayable()) {
				shown = (OutputFrame) f;
			}
		}
		// Disposing closes the window, but the icon's image can still be read afterwards.
		shown.dispose();
		return (BufferedImage) ((ImageIcon) shown.imageLabel.getIcon()).getImage();
	}

	Set<Integer> greys(BufferedImage im) {
		Set<Integer> values = new HashSet<Integer>();
		for (int y = 0; y < im.getHeight(); y++) {
			for (int x = 0; x < im.getWidth(); x++) {
				// Reads only the blue byte; grey pixels carry the same byte in all three channels.
				values.add(im.getRGB(x, y) & 0xFF);
			}
		}
		return values;
	}

	/** Acts on the next modal dialog, on the event thread, once it shows; the caller then opens it. */
	void onDialog(final Consumer<JDialog> action) {
		// The caller's click blocks while a modal dialog is open, so the answer has to come from
		// another thread.
		new Thread(() -> {
			while (true) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						try {
							// Gives the dialog time to finish showing before the action runs.
							Thread.sleep(300);
							// invokeAndWait runs the action on the event thread, as Swing
							// components require.
							SwingUtilities.invokeAndWait(() -> action.accept((JDialog) w));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						// Handles a single dialog, after which the thread ends.
						return;
					}
				}
				try { Thread.sleep(100); } catch (InterruptedException ex) { return; }
			}
		}).start();
	}

	@Test
	public void xmlObjectComputesOnCentredPlate() throws Exception {
		assertTrue(frame.jCheckBoxCenterPlate.isEnabled());
		compute();
		// Expects the frame's default input to give 3 object points on 67*67=4489 elements.
		assertTrue(frame.jTextAreaSimDescr.getText().contains("Obj Pts=3\nPlt Pts=4489 [67,67]"));
		// 3 points times 4489 elements gives 13467 rays.
		assertTrue(frame.statusBar.getText().contains("Rays 13467 of 13467 (100%)"));
		// With centring, element 0 lies 33 samples before the origin, and the expected sampling is
		// 423e-7 m.
		assertEquals(-33 * 423e-7, frame.simulation.getPlate().getPlateElement(0, 0).getX(), 1e-12);
		// Row 33 is the middle row, at y 0.
		assertEquals(0.0, frame.simulation.getPlate().getPlateElement(33, 33).getY(), 1e-12);
	}

	@Test
	public void displayOutputShowsFringesInEachEncoding() throws Exception {
		compute();
		// Every encoding must show more than one grey, and the binary ones exactly black and
		// white.
		for (int mode = 0; mode < frame.outputStr.length; mode++) {
			BufferedImage im = displayOutput(mode);
			assertEquals(67, im.getWidth());
			Set<Integer> values = greys(im);
			assertTrue(frame.outputStr[mode] + " " + values, values.size() > 1);
			if (frame.outputStr[mode].endsWith("_Binary")) {
				assertEquals(frame.outputStr[mode], Set.of(0, 255), values);
			}
		}
	}

	@Test
	public void normalizeSpansTheByteRange() throws Exception {
		compute();
		// The click toggles normalization on.
		frame.jCheckBoxMenuItemNormalizePlateValues.doClick();
		for (int mode : new int[] {CGHMainFrame.OUTPUT_AMPLITUDE, CGHMainFrame.OUTPUT_REAL}) {
			Set<Integer> values = greys(displayOutput(mode));
			// After normalizing, the darkest and brightest pixels reach the ends of the 0..255
			// range.
			assertTrue(values.contains(0));
			assertTrue(values.contains(255));
		}
	}

	@Test
	public void thresholdButtonsSetTheSlider() throws Exception {
		compute();
		frame.jComboBoxOutputType.setSelectedIndex(CGHMainFrame.OUTPUT_AMPLITUDE_BINARY);
		// A median threshold should split the pixels into about half white and half black.
		frame.jButtonSetThreshToMedian.doClick();
		BufferedImage im = displayOutput(CGHMainFrame.OUTPUT_AMPLITUDE_BINARY);
		int white = 0;
		for (int y = 0; y < im.getHeight(); y++) {
			for (int x = 0; x < im.getWidth(); x++) {
				// The low bit is 1 for 255 and 0 for 0, so this counts the white pixels of a
				// binary image.
				white += im.getRGB(x, y) & 1;
			}
		}
		// The white fraction of the 4489 pixels must fall within 0.4..0.6.
		assertEquals(0.5, white / 4489.0, 0.1);
		frame.jButtonSetThreshToHalf.doClick();
		// Half of the 0..255 range is taken as 128.
		assertEquals(128, frame.jSliderThresh.getValue());
	}

	@Test
	public void gifLitPixelsBecomePointSources() throws Exception {
		setInput(whiteSquareGif(3));
		// With a GIF input, Center Plate stays disabled until the object is centred.
		assertFalse(frame.jCheckBoxCenterPlate.isEnabled());
		frame.jCheckBoxCenterObject.doClick();
		assertTrue(frame.jCheckBoxCenterPlate.isEnabled());
		compute();
		// A 3x3 white square gives 9 point sources, one per lit pixel.
		assertTrue(frame.jTextAreaSimDescr.getText().contains("Obj Pts=9\n"));
	}

	@Test
	public void javaScriptCreatesTheObject() throws Exception {
		// A .java input whose createObject builds two points, so the run must see exactly those
		// two.
		setInput(write("Pair.java",
				"import com.synerio.primitives.physics.*;\n"
				+ "public class Pair {\n"
				+ "	public PointSourceArray createObject() {\n"
				+ "		PointSourceArray psa=new PointSourceArray();\n"
				+ "		psa.addPointSource(new PointSource(0.001,0.0,1.0,0.5,630e-9,0.0,0.0));\n"
				+ "		psa.addPointSource(new PointSource(-0.001,0.0,1.0,0.5,630e-9,0.0,0.0));\n"
				+ "		return psa;\n"
				+ "	}\n"
				+ "}\n"));
		compute();
		assertTrue(frame.jTextAreaSimDescr.getText().contains("Obj Pts=2\n"));
	}

	@Test
	public void chosenFileOutsideWorkingDirectoryIsComputed() throws Exception {
		final File xml = write("object.xml", "<object><PointSource x=\"0\" y=\"0\" z=\"1\" amplitude=\"1\" wavelength=\"630e-9\" phase=\"0\"/></object>");
		// The handler is registered before the click, because the click blocks until the chooser
		// closes.
		onDialog(d -> {
			JFileChooser jfc = (JFileChooser) d.getContentPane().getComponent(0);
			jfc.setSelectedFile(xml);
			jfc.approveSelection();
		});
		frame.jButtonFileChooser.doClick();
		// The field must hold the chosen file's full path.
		assertEquals(xml.getPath(), frame.jTextFieldInputFile.getText());
		compute();
		assertTrue(frame.jTextAreaSimDescr.getText().contains("Obj Pts=1\n"));
		// One point on the axis 1 m away: the phase between two elements is 2*pi*(r1-r2)/wavelength.
		HolographicPlate plate = frame.simulation.getPlate();
		double x = plate.getPlateElement(0, 0).getX();
		// Element (0,0) has x and y both equal to x, so r1 is sqrt(2x^2+1), while the middle
		// element (33,33) is 1 m from the point.
		double expected = 2 * Math.PI * (Math.sqrt(2 * x * x + 1) - 1) / 630e-9;
		double actual = plate.getPlateElement(0, 0).getComplex().getPhase() - plate.getPlateElement(33, 33).getComplex().getPhase();
		// IEEEremainder folds the difference into -pi..pi, since each getPhase is itself wrapped.
		assertEquals(0.0, Math.IEEEremainder(actual - expected, 2 * Math.PI), 1e-6);
		// A single point of amplitude 1 gives modulus 1 at every element.
		assertEquals(1.0, plate.getPlateElement(0, 0).getComplex().getAmplitude(), 1e-9);
	}

	@Test
	public void diffractionGratingGivesStripes() throws Exception {
		frame.jCheckBoxDiffractionGrating.doClick();
		// With order 2, columns 0 and 1 should be +1, 2 and 3 should be -1, and 4 should be +1
		// again.
		frame.jComboBoxGratingOrder.setSelectedItem("2");
		// No waitForStatus here: the test expects the click itself to set the status checked next.
		frame.jButtonStart.doClick();
		assertTrue(frame.statusBar.getText().contains("Diffraction Grating Generated"));
		HolographicPlate plate = frame.simulation.getPlate();
		double[] expected = {1, 1, -1, -1, 1};
		for (int x = 0; x < expected.length; x++) {
			// Row 5 is arbitrary, since every row carries the same pattern.
			assertEquals(expected[x], plate.getPlateElement(x, 5).getComplex().getReal(), 0.0);
		}
	}

	@Test
	public void stopEndsALongComputation() throws Exception {
		// An 18x18 square (324 points) on a 1200x1200 plate means 466,560,000 rays, far too many
		// to finish before Stop is pressed.
		setInput(whiteSquareGif(18));
		setPlate("1200");
		frame.jButtonStart.doClick();
		frame.jButtonStop.doClick();
		// The worker has already been joined, but the status line only changes on its next poll.
		waitForStatus("stopped");
		// Fewer rays than the total shows that the run ended early.
		assertTrue(frame.simulation.getCurrentRayNumber() < frame.simulation.getTotalRayCount());
	}

	@Test
	public void aboutBoxClosesWithOk() throws Exception {
		final List<JDialog> shown = new ArrayList<JDialog>();
		onDialog(d -> {
			shown.add(d);
			((CGHMainFrame_AboutBox) d).jButtonOK.doClick();
		});
		frame.jMenuHelpAbout.doClick();
		// The box must be owned by the main frame and no longer showing once OK is pressed.
		assertEquals(frame, shown.get(0).getOwner());
		assertFalse(shown.get(0).isShowing());
	}
}
