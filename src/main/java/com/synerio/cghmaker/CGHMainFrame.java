/*
 * Builds the Swing window that collects plate and object settings, turns a GIF image, an XML file
 * or a BeanShell script into a point source object (or asks the plate for a diffraction grating),
 * and starts a Simulation with it. For a hologram, the start handler launches a background thread
 * running this frame's run method, which posts the simulation status to the status bar once a
 * second until the ray count is reached. The display and threshold handlers read whatever plate
 * the start handler last initialized and map its complex values to bytes through one shared output
 * function. updateGUI keeps control enablement consistent and is called by the constructor and the
 * check box handlers.
 */
package com.synerio.cghmaker;

import bsh.EvalError;
import bsh.Interpreter;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.synerio.primitives.DebugMessages;
import com.synerio.primitives.database.XMLIO;
import com.synerio.primitives.math.Complex;
import com.synerio.primitives.physics.PointSource;
import com.synerio.primitives.physics.PointSourceArray;
import com.synerio.utils.MiscUtils;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdom.Document;

/**
 * The frame is itself the Runnable handed to the polling thread, so run shares the simulation
 * field with the event-dispatch handlers.
 */
public class CGHMainFrame extends JFrame implements Runnable {
	/**
	 * Relative default path that resolves against the working directory; the start handler
	 * rebuilds this field from the text field, and the chooser opens at it.
	 */
	File 	inputFile=new File("object.xml");

	/**************** Output Encoding Method defines ****************/
	String 	outputStr[]={"Real","Real_Binary","Imaginary","Imaginary_Binary","Amplitude","Amplitude_Binary","Phase","Phase_Binary","Intensity","Intensity_Binary"};
	/**
	 * The output combo's selected index is used directly as the output mode, so each value must
	 * equal the position of its name in outputStr; every binary mode sits one above its continuous
	 * mode.
	 */
	static final int OUTPUT_REAL      			= 0;
	static final int OUTPUT_REAL_BINARY      	= 1;
	static final int OUTPUT_IMAGINARY      		= 2;
	static final int OUTPUT_IMAGINARY_BINARY	= 3;
	static final int OUTPUT_AMPLITUDE      		= 4;
	static final int OUTPUT_AMPLITUDE_BINARY  	= 5;
	static final int OUTPUT_PHASE      			= 6;
	static final int OUTPUT_PHASE_BINARY  		= 7;
	static final int OUTPUT_INTENSITY      		= 8;
	static final int OUTPUT_INTENSITY_BINARY  	= 9;
	static final int OUTPUT_DEFAULT				= OUTPUT_REAL;


	/**
	 * Entries are parsed with Integer.parseInt as plate pixel counts; the default index 3 selects
	 * "300" for both axes.
	 */
	String	resolutionStr[]={"1","67","100","300","600","900","1200","1500","1800","2400","3000","4500"};
	static final int RESOLUTION_DEFAULT_X = 3; //300
	static final int RESOLUTION_DEFAULT_Y = 3; //300

	String	fileTypeStr[]={"XML","Image","Java"};
	/**
	 * Only the start handler uses these; FILETYPE_UNKNOWN reaches the switch's default branch,
	 * which leaves the point source array empty.
	 */
	static final int FILETYPE_UNKNOWN   = -1;
	static final int FILETYPE_XML       = 0;
	static final int FILETYPE_IMAGE     = 1;
	static final int FILETYPE_JAVA      = 2;

	/**
	 * Plate pixel pitch in metres, parsed with Double.parseDouble; it also converts the pixel
	 * offsets and the scaled image sampling to metres. Default index 4 selects "423e-7".
	 */
	String	plateSamplingStr[]={"167e-9","335e-9","670e-9","846e-7","423e-7"};
	static final int PLATE_SAMPLING_DEFAULT=4; //423e-7

	/**
	 * Parsed as the integer period passed to createDiffractionGrating; only enabled in grating
	 * mode.
	 */
	String	gratingOrderStr[]={"1","2","4","8","16","32","64","128","256","512"};

	/**
	 * Default index 3 selects "630e-9"; used only for GIF input, where every pixel source gets
	 * this wavelength.
	 */
	String  inputImageWavelengthStr[]={"400e-9","500e-9","600e-9","630e-9"};
	static final int INPUTIMAGE_WAVELENGTH_DEFAULT=3;

	/**
	 * Object-to-plate distance in metres; default index 2 selects "2".
	 */
	String	inputImageDepthStr[]={"0.5","1","2","4"};
	static final int INPUTIMAGE_DEPTH_DEFAULT=2;

	/**
	 * Object pixel pitch in metres, read only when Scale Object is unchecked; default index 4
	 * selects "6768e-7".
	 */
	String	inputImageSamplingStr[]={"423e-7","846e-7","1692e-7","3384e-7","6768e-7","1.3536e-3"};
	static final int INPUTIMAGE_SAMPLING_DEFAULT=4; //6768e-7



	JPanel contentPane;
	JMenuBar jMenuBar1 = new JMenuBar();
	JMenu jMenuFile = new JMenu();
	JMenuItem jMenuFileExit = new JMenuItem();
	JMenu jMenuHelp = new JMenu();
	JMenuItem jMenuHelpAbout = new JMenuItem();
	JLabel statusBar = new JLabel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JButton jButtonStart = new JButton();
	JButton jButtonStop = new JButton();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel4 = new JPanel();
	/**
	 * Shared between the event-dispatch handlers and the polling thread started by the start
	 * handler.
	 */
	Simulation simulation=new Simulation();
	/**
	 * Built from outputStr so the selected index lines up with the OUTPUT_* constants.
	 */
	JComboBox jComboBoxOutputType = new JComboBox (outputStr);
	JButton jButtonShowOutput = new JButton();
	JCheckBox jCheckBoxRandomPhase = new JCheckBox();
	JSlider jSliderThresh = new JSlider();
	JPanel jPanel5 = new JPanel();
	JLabel jLabelThresh = new JLabel();
	JCheckBox jCheckBoxDiffractionGrating = new JCheckBox();
	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();
	JComboBox jComboBoxPlateXresolution = new JComboBox(resolutionStr);
	JComboBox jComboBoxPlateYresolution = new JComboBox(resolutionStr);
	JLabel jLabelPlateXresolution = new JLabel();
	JLabel jLabelPlateYresolution = new JLabel();
	JLabel jLabelPlateSampling = new JLabel();
	JComboBox jComboBoxPlateSampling = new JComboBox(plateSamplingStr);
	JComboBox jComboBoxGratingOrder = new JComboBox(gratingOrderStr);
		BorderLayout borderLayout2 = new BorderLayout();
		BorderLayout borderLayout4 = new BorderLayout();
		FlowLayout flowLayout1 = new FlowLayout();
	JTextArea jTextAreaSimDescr = new JTextArea();
	JPanel jPanel8 = new JPanel();
	JTextField jTextFieldInputFile = new JTextField();
	JButton jButtonFileChooser = new JButton();
	JLabel jLabelInputFile = new JLabel();
	JCheckBox jCheckBoxCenterPlate = new JCheckBox();
	JPanel jPanel9 = new JPanel();
	JLabel jLabelInputImageSampling = new JLabel();
	JComboBox jComboBoxInputImageSampling = new JComboBox(inputImageSamplingStr);
	JLabel jLabelInputImageDepth = new JLabel();
	JComboBox jComboBoxInputImageDepth = new JComboBox(inputImageDepthStr);
	JPanel jPanel10 = new JPanel();
		BorderLayout borderLayout3 = new BorderLayout();
	JLabel jLabelInputImageWavelength = new JLabel();
	JComboBox jComboBoxInputImageWavelength = new JComboBox(inputImageWavelengthStr);
	JCheckBox jCheckBoxScaleObject = new JCheckBox();
	JCheckBox jCheckBoxCenterObject = new JCheckBox();
	JLabel jLabelXoffset = new JLabel();
	JTextField jTextFieldXoffset = new JTextField();
	JLabel jLabelYoffset = new JLabel();
	JTextField jTextFieldYoffset = new JTextField();
	JButton jButtonSetThreshToMedian = new JButton();
	JButton jButtonSetThreshToHalf = new JButton();
	JMenu jMenuMisc = new JMenu();
	JCheckBoxMenuItem jCheckBoxMenuItemClipPlateValues = new JCheckBoxMenuItem();
	JCheckBoxMenuItem jCheckBoxMenuItemNormalizePlateValues = new JCheckBoxMenuItem();

	//Construct the frame
	public CGHMainFrame() {
		// Init debug interface
		DebugMessages.setMessageLevel(DebugMessages.LEVEL_DEBUG);

		// Window events must be enabled for processWindowEvent below to see WINDOW_CLOSING.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			// jbInit builds and populates the controls, updateGUI then sets enablement from the
			// defaults it chose, and pack sizes the frame to its preferred size; any exception is
			// only printed, so the frame can still appear partly built.
			jbInit();
			updateGUI();
			pack();

		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs off the event-dispatch thread: it sleeps first, then reads the status string and hands
	 * the label update to invokeLater so the Swing component is changed on the dispatch thread.
	 * The do-while gives at least one update, and the loop ends once getCurrentRayNumber reaches
	 * getTotalRayCount.
	 */
	public void run() {
		do {
			try { Thread.sleep(1000L); } catch(InterruptedException ex) {ex.printStackTrace();}
			// Copied into a final local so the anonymous Runnable can read it later on the
			// dispatch thread.
			final String status=simulation.getStatus();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					updateStatus(status);
				}
			});
		} while (simulation.getCurrentRayNumber()<simulation.getTotalRayCount());
	}

	//Component initialization

	private void jbInit() throws Exception  {
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(borderLayout1);
		// This size is replaced by the preferred size when the constructor calls pack.
		this.setSize(new Dimension(559, 512));
		this.setTitle("SyneRio CGH Maker");
		statusBar.setText("Status:");
		jMenuFile.setText("File");
		jMenuFileExit.setText("Exit");
		jMenuFileExit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuFileExit_actionPerformed(e);
			}
		});
		jMenuHelp.setText("Help");
		jMenuHelpAbout.setText("About");
		jMenuHelpAbout.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuHelpAbout_actionPerformed(e);
			}
		});
		jButtonStart.setBackground(Color.pink);
		jButtonStart.setToolTipText("Start computing holographic fringes");
		jButtonStart.setText("Start Computation");
		jButtonStart.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonStart_actionPerformed(e);
			}
		});
		jButtonStop.setToolTipText("Stop computing holographic fringes");
		jButtonStop.setText("Stop");
		jButtonStop.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonStop_actionPerformed(e);
			}
		});
		jPanel1.setLayout(verticalFlowLayout1);
		jButtonShowOutput.setToolTipText("Display output.  You can redisplay different output encoding methods without recomputing the hologram.");
		jButtonShowOutput.setText("Display Output");
		jButtonShowOutput.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonShowOutput_actionPerformed(e);
			}
		});
		jCheckBoxRandomPhase.setToolTipText("Randomize object point source phases (reduces source coherence artifacts)");
		jCheckBoxRandomPhase.setText("Randomize Phase");
		// Range 0..255 matches the byte scale the output functions produce; 128 is the midpoint
		// that the Thresh=50% button also restores.
		jSliderThresh.setMajorTickSpacing(32);
		jSliderThresh.setMaximum(255);
		jSliderThresh.setMinorTickSpacing(16);
		jSliderThresh.setPaintLabels(true);
		jSliderThresh.setPaintTicks(true);
		jSliderThresh.setToolTipText("Binary output encoding algorithm threshold");
		jSliderThresh.setValue(128);
		jLabelThresh.setText("Thresh");
		jCheckBoxDiffractionGrating.setToolTipText("Generate diffraction grating instead of a hologram.  Good test of overall computation-through-print process.");
		jCheckBoxDiffractionGrating.setText("Diffraction Grating");
		jCheckBoxDiffractionGrating.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jCheckBoxDiffractionGrating_actionPerformed(e);
			}
		});
		jLabelPlateXresolution.setToolTipText("X resolution of holographic plate");
		jLabelPlateXresolution.setText("Xres (pix)");
		jLabelPlateYresolution.setToolTipText("Y resolution of holographic plate");
		jLabelPlateYresolution.setText("Yres (pix)");
		jLabelPlateSampling.setToolTipText("Spatial sampling of holographic plate");
		jLabelPlateSampling.setText("Sampling (m)");
		jPanel7.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jPanel4.setLayout(flowLayout1);
		jPanel4.setBorder(null);
		jPanel4.setDebugGraphicsOptions(0);
		jPanel6.setLayout(borderLayout2);
		jPanel5.setLayout(borderLayout4);
		jPanel5.setBorder(BorderFactory.createEtchedBorder());
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		jTextAreaSimDescr.setBackground(SystemColor.menu);
		jTextAreaSimDescr.setBorder(BorderFactory.createEtchedBorder());
		jTextAreaSimDescr.setEditable(false);
		jTextAreaSimDescr.setColumns(40);
		jTextAreaSimDescr.setLineWrap(false);
		jTextAreaSimDescr.setRows(4);
		jPanel8.setBorder(BorderFactory.createEtchedBorder());
		jPanel8.setLayout(borderLayout3);
		jTextFieldInputFile.setMinimumSize(new Dimension(16, 21));
		jTextFieldInputFile.setPreferredSize(new Dimension(134, 21));
		// Only the bare name is shown, so unless a file is chosen the start handler opens
		// object.xml in the working directory.
		jTextFieldInputFile.setText(inputFile.getName());
		jButtonFileChooser.setText("...");
		jButtonFileChooser.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonFileChooser_actionPerformed(e);
			}
		});
		jLabelInputFile.setToolTipText("Input file.  Automatically adjusts for XML, GIF, or Java input");
		jLabelInputFile.setText("Input File (xml, gif, java)");
		jCheckBoxCenterPlate.setToolTipText("Center plate with respect to origin");
		jCheckBoxCenterPlate.setSelected(true);
		jCheckBoxCenterPlate.setText("Center Plate");
		jComboBoxOutputType.setToolTipText("Output encoding algorithm to map the complex valued simulation output to real-valued image for display purposes");
		jComboBoxOutputType.setMaximumRowCount(10);
		jComboBoxOutputType.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jComboBoxOutputType_actionPerformed(e);
			}
		});
		jLabelInputImageSampling.setToolTipText("Spatial sampling frequency of object (input)");
		jLabelInputImageSampling.setText("Sampling (m)");
		jLabelInputImageDepth.setToolTipText("Distance between object and holographic plate");
		jLabelInputImageDepth.setText("Depth (m)");
		jLabelInputImageWavelength.setToolTipText("Wavelength of laser light");
		jLabelInputImageWavelength.setText("Wavelength (m)");
		jCheckBoxScaleObject.setSelected(true);
		jCheckBoxScaleObject.setToolTipText("Override object sampling to scale object to plate size");
		jCheckBoxScaleObject.setText("Scale Object");
		jCheckBoxScaleObject.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jCheckBoxScaleObject_actionPerformed(e);
			}
		});
		jCheckBoxCenterObject.setToolTipText("Center object with respect to plate");
		jCheckBoxCenterObject.setText("Center Object");
		jCheckBoxCenterObject.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jCheckBoxCenterObject_actionPerformed(e);
			}
		});
		jLabelXoffset.setToolTipText("X offset of holographic plate (pixels)");
		jLabelXoffset.setText("Xoffset");
		jTextFieldXoffset.setPreferredSize(new Dimension(36, 21));
		jTextFieldXoffset.setText("0");
		jLabelYoffset.setToolTipText("Y offset of holographic plate (pixels)");
		jLabelYoffset.setText("Yoffset");
		jTextFieldYoffset.setPreferredSize(new Dimension(36, 21));
		jTextFieldYoffset.setText("0");
		jComboBoxGratingOrder.setToolTipText("Order of diffraction grating cycles, 1=highest resolution");
		jButtonSetThreshToMedian.setToolTipText("Set threshold to median value of plate histogram");
		jButtonSetThreshToMedian.setText("Thresh=Median");
		jButtonSetThreshToMedian.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonSetThreshToMedian_actionPerformed(e);
			}
		});
		jButtonSetThreshToHalf.setToolTipText("Set threshold to 50% of full scale plate value");
		jButtonSetThreshToHalf.setText("Thresh=50%");
		jButtonSetThreshToHalf.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonSetThreshToHalf_actionPerformed(e);
			}
		});
		jMenuMisc.setText("Misc");
		jCheckBoxMenuItemClipPlateValues.setToolTipText("Clip output to single byte grayscale value (almost always desired)");
		jCheckBoxMenuItemClipPlateValues.setText("Clip Output Plate Values");
		jCheckBoxMenuItemNormalizePlateValues.setToolTipText("Normalize plate values to single byte range (distorted film output transfer function)");
		jCheckBoxMenuItemNormalizePlateValues.setText("Normalize Plate Values");
		jCheckBoxMenuItemNormalizePlateValues.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jCheckBoxMenuItemNormalizePlateValues_actionPerformed(e);
			}
		});
		jPanel9.add(jLabelInputImageDepth, null);
		jPanel9.add(jComboBoxInputImageDepth, null);
		jPanel9.add(jCheckBoxCenterObject, null);
		jPanel9.add(jCheckBoxScaleObject, null);
		jMenuFile.add(jMenuFileExit);
		jMenuHelp.add(jMenuHelpAbout);
		jMenuBar1.add(jMenuFile);
		jMenuBar1.add(jMenuMisc);
		jMenuBar1.add(jMenuHelp);
		this.setJMenuBar(jMenuBar1);
		contentPane.add(statusBar, BorderLayout.SOUTH);
		contentPane.add(jPanel1, BorderLayout.CENTER);
		// jPanel7 keeps JPanel's default FlowLayout, so its controls appear in add order; its
		// remaining controls are added further down and continue after the Yres label.
		jPanel1.add(jPanel3, null);
		jPanel3.add(jTextAreaSimDescr, null);
		jPanel1.add(jPanel7, null);
		jPanel7.add(jLabelPlateXresolution, null);
		jPanel7.add(jComboBoxPlateXresolution, null);
		jPanel7.add(jLabelPlateYresolution, null);
		jPanel1.add(jPanel2, null);
		jPanel2.add(jCheckBoxCenterPlate, null);
		jPanel2.add(jCheckBoxRandomPhase, null);
		jPanel2.add(jCheckBoxDiffractionGrating, null);
		jPanel2.add(jComboBoxGratingOrder, null);
		jPanel1.add(jPanel8, null);
		jPanel1.add(jPanel6, null);
		jPanel4.add(jLabelThresh, null);
		jPanel4.add(jSliderThresh, null);
		jPanel4.add(jButtonSetThreshToMedian, null);
		jPanel1.add(jPanel5, null);
		jPanel5.add(jComboBoxOutputType, BorderLayout.NORTH);
		jPanel5.add(jButtonShowOutput, BorderLayout.CENTER);
		jPanel5.add(jPanel4, BorderLayout.SOUTH);
		jPanel6.add(jButtonStart, BorderLayout.CENTER);
		jPanel6.add(jButtonStop, BorderLayout.EAST);
		// Continues jPanel7 after the Yres label added above; moving these lines reorders the row.
		jPanel7.add(jComboBoxPlateYresolution, null);
		jPanel7.add(jLabelPlateSampling, null);
		jPanel7.add(jComboBoxPlateSampling, null);
		jPanel7.add(jLabelXoffset, null);
		jPanel7.add(jTextFieldXoffset, null);
		jPanel8.add(jPanel10, BorderLayout.SOUTH);
		jPanel10.add(jLabelInputImageWavelength, null);
		jPanel10.add(jComboBoxInputImageWavelength, null);
		jPanel10.add(jLabelInputFile, null);
		jPanel10.add(jTextFieldInputFile, null);
		jPanel10.add(jButtonFileChooser, null);
		jPanel8.add(jPanel9, BorderLayout.NORTH);
		jPanel9.add(jLabelInputImageSampling, null);
		jPanel9.add(jComboBoxInputImageSampling, null);
		jPanel7.add(jLabelYoffset, null);
		jPanel7.add(jTextFieldYoffset, null);
		jPanel4.add(jButtonSetThreshToHalf, null);
		jMenuMisc.add(jCheckBoxMenuItemClipPlateValues);
		jMenuMisc.add(jCheckBoxMenuItemNormalizePlateValues);
		// setSelected on check boxes does not fire their action listeners, so the enablement these
		// defaults imply is applied by the updateGUI call in the constructor.
		jCheckBoxRandomPhase.setSelected(true);
		jComboBoxPlateXresolution.setSelectedIndex(RESOLUTION_DEFAULT_X);
		jComboBoxPlateYresolution.setSelectedIndex(RESOLUTION_DEFAULT_Y);
		jComboBoxOutputType.setSelectedIndex(OUTPUT_DEFAULT);
		jComboBoxPlateSampling.setSelectedIndex(PLATE_SAMPLING_DEFAULT);
		jComboBoxInputImageSampling.setSelectedIndex(INPUTIMAGE_SAMPLING_DEFAULT);
		jComboBoxInputImageWavelength.setSelectedIndex(INPUTIMAGE_WAVELENGTH_DEFAULT);
		jComboBoxInputImageDepth.setSelectedIndex(INPUTIMAGE_DEPTH_DEFAULT);
		jCheckBoxScaleObject.setSelected(true);
		jCheckBoxCenterObject.setSelected(true);
		// Clipping starts on and normalization off, which selects the non-normalized path in the
		// display handler.
		jCheckBoxMenuItemClipPlateValues.setSelected(true);
	}


	//File | Exit action performed
	public void jMenuFileExit_actionPerformed(ActionEvent e) {
		System.exit(0);
	}

	//Help | About action performed
	public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
		CGHMainFrame_AboutBox dlg = new CGHMainFrame_AboutBox(this);
		Dimension dlgSize = dlg.getPreferredSize();
		Dimension frmSize = getSize();
		Point loc = getLocation();
		// Centres the dialog over the frame: with the frame 559 wide and a 300-wide dialog, x is
		// 129 plus the frame's x.
		dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
		dlg.setModal(true);
		dlg.pack();
		dlg.show();
	}

	//Overridden so we can exit when window is closed
	protected void processWindowEvent(WindowEvent e) {
		// The superclass handles the event first; closing the window then exits the whole program
		// like File | Exit.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			jMenuFileExit_actionPerformed(null);
		}
	}

	void updateStatus(String text) {
		// Called directly from the handlers on the dispatch thread and through invokeLater from
		// run.
		statusBar.setText("Status:  "+text);
	}

	void jButtonStart_actionPerformed(ActionEvent e) {
		DebugMessages.inform("Initializing simulation");
		updateStatus("Initializing Simulation...");
		simulation.setRandomPhase(jCheckBoxRandomPhase.isSelected());
		// Parsed even in hologram mode, although only the grating branch uses it.
		int order=Integer.parseInt(jComboBoxGratingOrder.getSelectedItem().toString());
		int xRes=Integer.parseInt(jComboBoxPlateXresolution.getSelectedItem().toString());
		int yRes=Integer.parseInt(jComboBoxPlateYresolution.getSelectedItem().toString());
		double sampling=Double.parseDouble(jComboBoxPlateSampling.getSelectedItem().toString());
		//Single distant point source as placeholder object
		PointSourceArray dummyPSA=new PointSourceArray();
		// Placeholder object that lets initializePlate run before any input is read; the hologram
		// branch replaces it through setObject once the real object is built.
		dummyPSA.addPointSource(new PointSource(  0.015,  0.015,   4.0,      1.0,  0.67e-6,  -1.25,        0.0) ); // 4 m, 670nm
		simulation.setObject(dummyPSA);
		// Centering applies only when the box is both checked and enabled; updateGUI disables it
		// when Center Object is checked and enabled for GIF input.
		simulation.initializePlate(xRes,yRes,sampling,(jCheckBoxCenterPlate.isSelected() && jCheckBoxCenterPlate.isEnabled()));
		// The grating is computed synchronously on the dispatch thread, and no polling thread is
		// started for it.
		if (jCheckBoxDiffractionGrating.isSelected()) {
			DebugMessages.inform("Starting diffraction grating");
			jTextAreaSimDescr.setText("Simulation Description:\n"+
						"Diffraction Grating, Period="+order+"\n"+
						"Plate Xres="+xRes+"\n"+
						"Plate Yres="+yRes+"\n");
			updateStatus("Computing Diffraction Grating...");
			simulation.getPlate().createDiffractionGrating(order);
			updateStatus("Diffraction Grating Generated");
		} else {
			DebugMessages.inform("Starting hologram");
			PointSourceArray psa = new PointSourceArray();
      // Rebuilt from the text field on every start, so a typed path overrides the one picked in
      // the chooser.
      inputFile=new File(jTextFieldInputFile.getText());

			int inputFileType=FILETYPE_UNKNOWN;
			// The suffix test has no dot, so any path ending in "gif", "xml" or "java" in any case
			// matches; anything else only logs an error and continues with FILETYPE_UNKNOWN.
			if (inputFile.getAbsolutePath().toLowerCase().endsWith("gif")) {
				inputFileType=FILETYPE_IMAGE;
			} else if (inputFile.getAbsolutePath().toLowerCase().endsWith("xml")) {
				inputFileType=FILETYPE_XML;
			} else if (inputFile.getAbsolutePath().toLowerCase().endsWith("java")) {
				inputFileType=FILETYPE_JAVA;
			} else {
				DebugMessages.error("Unknown input file type!");
			}

			// Returning here leaves the simulation holding the placeholder object and the freshly
			// initialized plate from above.
			if (!inputFile.exists()) {
					JOptionPane.showMessageDialog(this, "The input file does not exist!", "Input File Error",	JOptionPane.ERROR_MESSAGE);
					return;
			}

			switch (inputFileType) {
				case FILETYPE_IMAGE:
					try {
						BufferedImage inputImage = ImageIO.read(inputFile);
						// ImageIO.read returns null when no reader accepts the file; turning that
						// into an IOException sends it to the same error dialog.
						if (inputImage==null) throw new IOException("No reader for "+inputFile);
						DebugMessages.debug("Reading "+inputImage.getWidth()+"x"+inputImage.getHeight()+" Image");
						// Offsets stay zero here, so pixel (0,0) maps to x=0, y=0 before the plate
						// offset shift below.
						int imageOffsetX=0;
						int imageOffsetY=0;
						double	imageSampling;
						if (!jCheckBoxScaleObject.isSelected()) {
							imageSampling=Double.parseDouble(jComboBoxInputImageSampling.getSelectedItem().toString());
						} else {
							// Scaling makes the image span the plate width: 300 pixels at 423e-7 m
							// over a 100-pixel-wide image gives 1.269e-4 m per image pixel, used
							// for both axes so the aspect ratio is kept.
							imageSampling=xRes*sampling/inputImage.getWidth();
						}
						double	imageDepth=Double.parseDouble(jComboBoxInputImageDepth.getSelectedItem().toString());
						double	imageWavelength=Double.parseDouble(jComboBoxInputImageWavelength.getSelectedItem().toString());

						for (int i=0;i<inputImage.getHeight();i++) {
							for (int j=0;j<inputImage.getWidth();j++) {
								// A pixel becomes a point source only when its red value, the RGB
								// value without alpha shifted down, is nonzero. Every such source
								// gets unit amplitude and zero phase, at the chosen depth and wavelength.
								if (((inputImage.getRGB(j,i)&0xFFFFFF)>>16)!=0) {
									// Column j becomes x and row i becomes y, each scaled to
									// metres by imageSampling.
									psa.addPointSource(new PointSource((j-imageOffsetX)*imageSampling,(i-imageOffsetY)*imageSampling,imageDepth,1.0,imageWavelength, 0.0,0.0));
								}
							}
						}
						DebugMessages.debug("Nonzero image pts="+psa.getNumberOfPoints()+", Total image pts="+(inputImage.getWidth()*inputImage.getHeight()));
					} catch (IOException ioEx) {
						DebugMessages.error("Couldn't read input image file");
						JOptionPane.showMessageDialog(this, "Couldn't read the input image file!", "Input File Error", JOptionPane.ERROR_MESSAGE);
						return;
					}
					break;
				case FILETYPE_XML:
					DebugMessages.inform("Reading XML");
					// The whole object is rebuilt from the document's root element by
					// PointSourceArray.fromXML.
					Document doc=XMLIO.readXMLfile(inputFile);
					psa.fromXML(doc.getRootElement());
					break;
				case FILETYPE_JAVA:
					Interpreter interpreter = null;
					try {
						interpreter = new Interpreter();
						// Read object
						String shortFileName=inputFile.getName();
						// The class name is the file name up to its first dot, so "Cube.java"
						// becomes "Cube"; the script must declare that class with a no-argument
						// constructor and a createObject method returning a PointSourceArray.
						int idx=shortFileName.indexOf(".");
						shortFileName=shortFileName.substring(0,idx);
						DebugMessages.inform("Executing "+inputFile.getCanonicalFile());
						// The script is sourced by its path, so the chosen file is the one run.
						interpreter.source(inputFile.getPath());
						DebugMessages.inform("sourced "+inputFile.getCanonicalFile().getName());
						// For "Cube" this evaluates "Cube tmp=new Cube();", leaving tmp in the
						// interpreter's namespace for the next eval.
						String instantiate=shortFileName+" tmp=new "+shortFileName+"();";
						DebugMessages.inform(instantiate);
						interpreter.eval(instantiate);
						String execFn="PointSourceArray tmpPsa=tmp.createObject();";
						DebugMessages.inform(execFn);
						interpreter.eval(execFn);
						// Reads the variable set by the previous eval back out of the interpreter
						// and casts it; a script whose createObject returns another type fails
						// here with a ClassCastException, which is not caught.
						psa=(PointSourceArray) interpreter.get("tmpPsa");
					} catch (IOException ioEx) {
						ioEx.printStackTrace();
						JOptionPane.showMessageDialog(this, "Couldn't read the input script!", "Input File Error", JOptionPane.ERROR_MESSAGE);
						return;
					} catch (EvalError evalEx) {
						evalEx.printStackTrace();
						JOptionPane.showMessageDialog(this, "The input script failed!", "Input File Error", JOptionPane.ERROR_MESSAGE);
						return;
					}
					break;
				default:
					break;
			}

			// The offset fields are in plate pixels and are converted to metres with the plate
			// sampling, so 10 pixels at 423e-7 m shifts by 4.23e-4 m; non-numeric text makes
			// parseDouble throw NumberFormatException, which this handler does not catch.
			psa.shiftXYZ(Double.parseDouble(jTextFieldXoffset.getText())*sampling,Double.parseDouble(jTextFieldYoffset.getText())*sampling,0.0);

			DebugMessages.inform("Setting simulation pointsource object");
			simulation.setObject(psa);

			// Runs after the real object is set and before the description reads getTotalRayCount
			// and before startSimulation.
			simulation.initializeSimulation();
			updateStatus("Initialized...");
			jTextAreaSimDescr.setText("Simulation Description:\n"+
						"Obj Pts="+simulation.getObject().getNumberOfPoints()+"\n"+
						"Plt Pts="+simulation.getPlate().getNumberOfPoints()+
						" ["+simulation.getPlate().getXresolution()+","+simulation.getPlate().getYresolution()+"]"+
						" Samp="+simulation.getPlate().getSamplingRate()+"\n"+
						"Total Rays="+simulation.getTotalRayCount());
			DebugMessages.inform("Starting simulation thread");
			simulation.startSimulation();
			// The polling thread starts after startSimulation, and its loop ends when the
			// simulation's current ray number reaches its total ray count.
			Thread t = new Thread(this);
			t.start();
			updateStatus("Computing Hologram...");
		}
	}

	void jButtonStop_actionPerformed(ActionEvent e) {
		simulation.stopSimulation();
	}

	void jButtonShowOutput_actionPerformed(ActionEvent e) {
		//Output display section
		BufferedImage im=new BufferedImage(simulation.getPlate().getXresolution(),simulation.getPlate().getYresolution(),BufferedImage.TYPE_INT_RGB);
		//Compute plate statistics
		int min=getStatValue(STAT_MIN);
		int max=getStatValue(STAT_MAX);

		int pixVal;
		for (int i=0;i<simulation.getPlate().getYresolution();i++) {
			for (int j=0;j<simulation.getPlate().getXresolution();j++) {
				if (!jCheckBoxMenuItemNormalizePlateValues.isSelected()) {
					// Without normalization the selected mode is applied as is, including its
					// threshold in binary modes.
					pixVal=outputFunction(jComboBoxOutputType.getSelectedIndex(),simulation.getPlate().getPlateElement(j,i).getComplex(),jSliderThresh.getValue());
					if (jCheckBoxMenuItemClipPlateValues.isSelected()) {
						pixVal=MiscUtils.clipIntToByte(pixVal);
					}
				} else {
					//Normalize requires unquantized output function
					pixVal=outputFunction(getNonquantizedOutputFunction(jComboBoxOutputType.getSelectedIndex()),simulation.getPlate().getPlateElement(j,i).getComplex(),jSliderThresh.getValue());
					// Linear rescale of min..max to 0..255: with min 40 and max 200 a value of 120
					// becomes 255*80/160, truncated to 127. When min equals max the division is
					// 0.0/0 in double, giving NaN, which the int cast turns into 0 for every
					// pixel.
					pixVal=(int)(255*((double)pixVal-min)/(max-min));
					// In normalized mode the threshold is applied after rescaling, so the slider
					// is compared with 0..255 normalized values.
					if (isOutputQuantized()) {
						pixVal=MiscUtils.mapByteToBinary(pixVal,jSliderThresh.getValue());
					}
				}
				im.setRGB(j,i,MiscUtils.mapByteToRGB(pixVal));
			}
		}
		// Repaints this frame only; the output image appears in the new OutputFrame below.
		repaint();
		OutputFrame frame = new OutputFrame();
		String threshStr="";
		// The threshold appears in the title only for binary modes, where it affected the image.
		if (isOutputQuantized()) {
			threshStr=" (x="+jSliderThresh.getValue()+")";
		}
		frame.setTitle(jTextFieldInputFile.getText()+":  "+jComboBoxOutputType.getSelectedItem().toString()+threshStr);
		// pack below replaces this size with the frame's preferred size.
		frame.setSize(im.getWidth()+20,im.getHeight()+20);
		frame.setImage(im);

		frame.pack();
		//Center the window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = frame.getSize();
		// Clamping the size keeps the computed location from going negative when the image is
		// larger than the screen.
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

		frame.setVisible(true);
	}

	boolean isOutputQuantized() {
		// A binary mode maps to a different continuous index, so the two indices differ exactly
		// for the binary modes; an index outside 0..9 maps to OUTPUT_AMPLITUDE and also counts as
		// quantized.
		return (getNonquantizedOutputFunction(jComboBoxOutputType.getSelectedIndex())!=jComboBoxOutputType.getSelectedIndex());
	}

	/**
	 * Real, imaginary and phase go through mapPhaseToByte, amplitude and intensity through
	 * mapAmpToByte; each binary mode runs the same mapping and then MiscUtils.mapByteToBinary with
	 * thresh. For a real part of 1.0 the result is (pi+1)*255/(2*pi), truncated to 168. An unknown
	 * mode returns 0, and thresh is ignored outside the binary modes.
	 */
	int outputFunction(int outputMode, Complex cIn, int thresh) {
		int retVal=0;
		switch(outputMode) {
			case OUTPUT_REAL:
				retVal=mapPhaseToByte(cIn.getReal()); //Map phase
				break;
			case OUTPUT_REAL_BINARY:
				retVal=MiscUtils.mapByteToBinary(mapPhaseToByte(cIn.getReal()),thresh);
				break;
			case OUTPUT_IMAGINARY:
				retVal=mapPhaseToByte(cIn.getImaginary()); //Map phase
				break;
			case OUTPUT_IMAGINARY_BINARY:
				retVal=MiscUtils.mapByteToBinary(mapPhaseToByte(cIn.getImaginary()),thresh);
				break;
			case OUTPUT_AMPLITUDE:
				retVal=mapAmpToByte(cIn.getAmplitude());
				break;
			case OUTPUT_AMPLITUDE_BINARY:
				retVal=MiscUtils.mapByteToBinary(mapAmpToByte(cIn.getAmplitude()),thresh);
				break;
			case OUTPUT_PHASE:
				retVal=mapPhaseToByte(cIn.getPhase());
				break;
			case OUTPUT_PHASE_BINARY:
				retVal=MiscUtils.mapByteToBinary(mapPhaseToByte(cIn.getPhase()),thresh);
				break;
			case OUTPUT_INTENSITY:
				// Multiplying by the conjugate gives the squared magnitude, so a magnitude of 0.5
				// yields 0.25*255, truncated to 63.
				retVal=mapAmpToByte(cIn.times(cIn.getConjugate()).getAmplitude());
				break;
			case OUTPUT_INTENSITY_BINARY:
				retVal=MiscUtils.mapByteToBinary(mapAmpToByte(cIn.times(cIn.getConjugate()).getAmplitude()),thresh);
				break;
			default:
				break;
		}
		return retVal;
	}

 	int mapAmpToByte(double amp) {
		// Truncates toward zero, so 1.0 gives 255 and 0.5 gives 127; amplitudes above 1 give
		// values above 255, which only the clip option or normalization bring back.
		return (int) (amp*255);
	}

	int mapPhaseToByte(double phase) {
		// Maps -pi to 0, 0 to 127 and pi to 255 with truncation; inputs outside -pi..pi land
		// outside 0..255.
		return (int) (((phase+Math.PI)*255.)/(2*Math.PI));
	}

	void jButtonFileChooser_actionPerformed(ActionEvent e) {
		// The chooser opens at the last chosen file. The file's path goes back into the text
		// field, and the start handler rebuilds the File from that text.
		JFileChooser jfc = new JFileChooser(inputFile);
		int result = jfc.showOpenDialog(this);
		if (result == JFileChooser.APPROVE_OPTION) {
			inputFile=jfc.getSelectedFile();
			jTextFieldInputFile.setText(inputFile.getPath());
		}
		// Runs even when the dialog is cancelled, re-evaluating the GIF-only controls from the
		// current text.
		updateGUI();
	}

	void jCheckBoxDiffractionGrating_actionPerformed(ActionEvent e) {
		updateGUI();
	}

	/**
	 * The blocks run in order and later ones read the enabled state set by earlier ones, so
	 * reordering them changes the result. In grating mode the first block disables Center Plate,
	 * but the third re-enables it because Center Object is then disabled.
	 */
	void updateGUI() {
		//Enable/disable selected boxes based on checkboxes
		//Diffraction grating vs hologram enable/disable
		boolean flag=!jCheckBoxDiffractionGrating.isSelected();
		jButtonFileChooser.setEnabled(flag);
		jCheckBoxCenterPlate.setEnabled(flag);
		jCheckBoxRandomPhase.setEnabled(flag);
		jComboBoxInputImageDepth.setEnabled(flag);
		jLabelInputImageDepth.setEnabled(flag);
		jComboBoxInputImageSampling.setEnabled(flag);
		jLabelInputImageSampling.setEnabled(flag);
		jComboBoxInputImageWavelength.setEnabled(flag);
		jLabelInputImageWavelength.setEnabled(flag);
		jTextFieldInputFile.setEnabled(flag);
		jLabelInputFile.setEnabled(flag);
		jComboBoxPlateSampling.setEnabled(flag);
		jLabelPlateSampling.setEnabled(flag);
		jCheckBoxScaleObject.setEnabled(flag);
		jCheckBoxCenterObject.setEnabled(flag);
		// The grating order combo is the one control enabled only in grating mode.
		jComboBoxGratingOrder.setEnabled(!flag);

		//Input image parameter enable/disable for *.gif files
		flag=(jTextFieldInputFile.getText().toLowerCase().endsWith("gif")&&jTextFieldInputFile.isEnabled());
		jComboBoxInputImageDepth.setEnabled(flag);
		jLabelInputImageDepth.setEnabled(flag);
		jComboBoxInputImageSampling.setEnabled(flag);
		jLabelInputImageSampling.setEnabled(flag);
		jCheckBoxScaleObject.setEnabled(flag);
		jCheckBoxCenterObject.setEnabled(flag);
		//Plate centering enable/disable, once the block above has decided Center Object
		flag=(jCheckBoxCenterObject.isSelected()&&jCheckBoxCenterObject.isEnabled());
		jCheckBoxCenterPlate.setEnabled(!flag);
		//Input image computed from plate sampling
		flag=(!jCheckBoxScaleObject.isSelected()&&jCheckBoxScaleObject.isEnabled());
		jComboBoxInputImageSampling.setEnabled(flag);
		jLabelInputImageSampling.setEnabled(flag);
	}

	void jCheckBoxScaleObject_actionPerformed(ActionEvent e) {
		updateGUI();
	}

	void jCheckBoxCenterObject_actionPerformed(ActionEvent e) {
		updateGUI();
	}

	void jButtonSetThreshToMedian_actionPerformed(ActionEvent e) {
		//Set a reasonable threshold (median) with the current plate...
		int outputFn=getNonquantizedOutputFunction(jComboBoxOutputType.getSelectedIndex());
		int min=getStatValue(STAT_MIN);
		int max=getStatValue(STAT_MAX);
		int median=getStatValue(STAT_MEDIAN);
		//Histogram of plate values
		int[] bins=new int[max-min+1];
		for (int i=0;i<simulation.getPlate().getNumberOfPoints();i++) {
			int tmp=outputFunction(outputFn, simulation.getPlate().getPointSource(i).getComplex(), 0);
			bins[tmp-min]++;
		}
		int sum=0;
		// The median is the first value whose cumulative count reaches half the points: with 10
		// points the first bin bringing the running sum to 5 wins.
		int midpoint=simulation.getPlate().getNumberOfPoints()/2;
		for (int i=0;i<=max-min;i++) {
			sum+=bins[i];
			if (sum>=midpoint) {
				median=i+min;
				break;
			}
		}
		DebugMessages.inform("Min="+min+" Max="+max+" Median="+median);
		// The median is clipped to the byte range before it is given to the 0..255 slider.
		jSliderThresh.setValue(MiscUtils.clipIntToByte(median));
	}

	int getNonquantizedOutputFunction(int outputFn) {
		// Any index outside 0..9, such as -1 when nothing is selected, falls through to amplitude.
		int nqOutputFn=OUTPUT_AMPLITUDE; //Default is non-quantized amplitude
		switch(outputFn) {
			case OUTPUT_REAL:
			case OUTPUT_REAL_BINARY:
				nqOutputFn=OUTPUT_REAL;
				break;
			case OUTPUT_IMAGINARY:
			case OUTPUT_IMAGINARY_BINARY:
				nqOutputFn=OUTPUT_IMAGINARY;
				break;
			case OUTPUT_AMPLITUDE:
			case OUTPUT_AMPLITUDE_BINARY:
				nqOutputFn=OUTPUT_AMPLITUDE;
				break;
			case OUTPUT_PHASE:
			case OUTPUT_PHASE_BINARY:
				nqOutputFn=OUTPUT_PHASE;
				break;
			case OUTPUT_INTENSITY:
			case OUTPUT_INTENSITY_BINARY:
				nqOutputFn=OUTPUT_INTENSITY;
				break;
			default:
				break;
		}
		return nqOutputFn;
	}

	/**
	 * Selectors for getStatValue; an unknown selector makes it return 0.
	 */
	static final int STAT_MIN=0;
	static final int STAT_MAX=1;
	static final int STAT_MEDIAN=2;

	/**
	 * Scans the plate three times: once for min and max, once to fill a histogram of max-min+1
	 * bins, and once to accumulate counts up to half the points for the median. Only the selected
	 * statistic is returned, so each call repeats the full work. Point 0 seeds min and max, so the
	 * plate must hold at least one point.
	 */
	int getStatValue(int statType) {
		int median=0;
		int outputFn=getNonquantizedOutputFunction(jComboBoxOutputType.getSelectedIndex());
		int min=outputFunction(outputFn, simulation.getPlate().getPointSource(0).getComplex(), 0);
		int max=min;
		for (int i=0;i<simulation.getPlate().getNumberOfPoints();i++) {
			int tmp=outputFunction(outputFn, simulation.getPlate().getPointSource(i).getComplex(), 0);
			if (tmp<min) min=tmp;
			if (tmp>max) max=tmp;
		}
		//Histogram of plate values
		int[] bins=new int[max-min+1];
		for (int i=0;i<simulation.getPlate().getNumberOfPoints();i++) {
			int tmp=outputFunction(outputFn, simulation.getPlate().getPointSource(i).getComplex(), 0);
			bins[tmp-min]++;
		}
		int sum=0;
		int midpoint=simulation.getPlate().getNumberOfPoints()/2;
		for (int i=0;i<=max-min;i++) {
			sum+=bins[i];
			if (sum>=midpoint) {
				median=i+min;
				break;
			}
		}
		DebugMessages.inform("Min="+min+" Max="+max+" Median="+median);
		switch(statType) {
			case STAT_MIN:
				return min;
			case STAT_MAX:
				return max;
			case STAT_MEDIAN:
				return median;
		}
		return 0;
	}

	void jButtonSetThreshToHalf_actionPerformed(ActionEvent e) {
		//Fixed threshold at half of full scale
		jSliderThresh.setValue(128);
	}

	void jComboBoxOutputType_actionPerformed(ActionEvent e) {
		// The slider and its label are enabled only in the binary modes, the only ones whose
		// output uses the threshold.
		switch (jComboBoxOutputType.getSelectedIndex()) {
			case OUTPUT_REAL:
			case OUTPUT_IMAGINARY:
			case OUTPUT_AMPLITUDE:
			case OUTPUT_PHASE:
			case OUTPUT_INTENSITY:
				jSliderThresh.setEnabled(false);
				jLabelThresh.setEnabled(false);
				break;
			default:
				jSliderThresh.setEnabled(true);
				jLabelThresh.setEnabled(true);
				break;
		}
	}

	void jCheckBoxMenuItemNormalizePlateValues_actionPerformed(ActionEvent e) {
		// The median button measures raw output values, while under normalization the threshold is
		// compared with values rescaled to 0..255, so the button is disabled while normalizing.
		if (jCheckBoxMenuItemNormalizePlateValues.isSelected()) {
			jButtonSetThreshToMedian.setEnabled(false);
		} else {
			jButtonSetThreshToMedian.setEnabled(true);
		}
	}
}
