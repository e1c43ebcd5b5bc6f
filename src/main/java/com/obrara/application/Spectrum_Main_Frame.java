/*
 * Builds the main window of a serial-port spectrum display and ties its buttons and menus to one
 * radio connection. Connect asks for a port, sends "4S" at the first serial settings, then
 * switches to a second bit rate and starts a SpectrumPacketReader that feeds packets to the live
 * panel `sp` and the average panel `sap`. Disconnect reverses this, and also clears any active
 * pause or max mode so the panels and button labels start fresh. The `connected`, `paused` and
 * `max` flags hold the state that the handlers share. Exiting, whether from the menu or by closing
 * the window, sends "xx" on the last chosen port before the process ends.
 */
package com.obrara.application;

import Serialio.SerInputStream;
import Serialio.SerialConfig;
import Serialio.SerialPortLocal;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class Spectrum_Main_Frame extends JFrame
{
	public String buildNumber = "15";
	JPanel contentPane;
	JMenuBar jMenuBar1 = new JMenuBar();
	JMenu jMenuFile = new JMenu();
	JMenuItem fileExitJMenuItem = new JMenuItem();
	JMenu jMenuHelp = new JMenu();
	JMenuItem helpAboutJMenuItem = new JMenuItem();
	JToolBar jToolBar = new JToolBar();
	JButton connectJButton = new JButton();
	JButton pauseJButton = new JButton();
	JButton maxOnJButton = new JButton();
	JLabel statusBar = new JLabel();
	BorderLayout contentPaneBorderLayout = new BorderLayout();
	JMenuItem helpHelpJMenuItem = new JMenuItem();
	JMenuItem filePrintJMenuItem = new JMenuItem();
	JMenuItem filePageSetupJMenuItem = new JMenuItem();
	JPanel mainJPanel = new JPanel();
	BorderLayout mainJPanelBorderLayout = new BorderLayout();
	/**
	 * Both panels are registered as packet listeners on each connect and removed on disconnect;
	 * `sp` is also the printable for File | Print.
	 */
	public SpectrumPanel sp = new SpectrumPanel();
	public SpectrumAveragePanel sap = new SpectrumAveragePanel();
	/**
	 * Non-null only between a successful connect and the next disconnect; the disconnect branch
	 * relies on this because `connected` is set true only after `pr` is built.
	 */
	SpectrumPacketReader pr = null;
	boolean connected = false;
	boolean max = false;
	boolean paused = false;
	SerialPortLocal thePort = null;
	/**
	 * Kept after disconnect, so Exit still sends its closing string to the last port the user
	 * picked.
	 */
	String selectedCOMPort = null;
	PageFormat pageFormat;
	PrinterJob printJob;
	JMenu jMenuSetup = new JMenu();
	JMenuItem setupPreferencesMenuItem = new JMenuItem();



	//Construct the frame
	public Spectrum_Main_Frame()
	{
		// Without this mask, processWindowEvent would not receive window events, and closing the
		// window would skip the port shutdown in the exit handler.
		enableEvents( AWTEvent.WINDOW_EVENT_MASK );
		try
		{
			jbInit();
		}
		catch( Exception e )
		{
			// A failure during layout is only printed; the frame is still constructed, though it
			// may be partly built.
			e.printStackTrace();
		}
	}

	//Component initialization
	private void jbInit() throws Exception
	{
		setIconImage( Toolkit.getDefaultToolkit().createImage( Spectrum_Main_Frame.class.getResource( "Obrara_icon.gif" ) ) );
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout( contentPaneBorderLayout );
		this.setSize( new Dimension( 596, 434 ) );
		this.setTitle( "Northwind Spectrum Analyzer" );
		statusBar.setBorder( BorderFactory.createLoweredBevelBorder() );
		statusBar.setText( " Ready" );
		jMenuFile.setText( "File" );
		fileExitJMenuItem.setText( "Exit" );
		fileExitJMenuItem.addActionListener( new java.awt.event.ActionListener()
		{

			public void actionPerformed( ActionEvent e )
			{
				fileExitJMenuItem_actionPerformed( e );
			}
		} );
		jMenuHelp.setText( "Help" );
		helpAboutJMenuItem.setText( "About" );
		helpAboutJMenuItem.addActionListener( new java.awt.event.ActionListener()
		{

			public void actionPerformed( ActionEvent e )
			{
				helpAboutJMenuItem_actionPerformed( e );
			}
		} );
		connectJButton.setText( "Connect" );
		connectJButton.addActionListener( new java.awt.event.ActionListener()
		{

			public void actionPerformed( ActionEvent e )
			{
				connectJButton_actionPerformed( e );
			}
		} );
		connectJButton.setMaximumSize( new Dimension( 81, 27 ) );
		connectJButton.setMinimumSize( new Dimension( 81, 27 ) );
		connectJButton.setPreferredSize( new Dimension( 81, 27 ) );
		pauseJButton.setEnabled( false );
		pauseJButton.setMaximumSize( new Dimension( 81, 27 ) );
		pauseJButton.setMinimumSize( new Dimension( 81, 27 ) );
		pauseJButton.setPreferredSize( new Dimension( 81, 27 ) );
		pauseJButton.setText( "Pause" );
		pauseJButton.addActionListener( new java.awt.event.ActionListener()
		{

			public void actionPerformed( ActionEvent e )
			{
				pauseJButton_actionPerformed( e );
			}
		} );
		maxOnJButton.setEnabled( false );
		maxOnJButton.setMaximumSize( new Dimension( 81, 27 ) );
		maxOnJButton.setMinimumSize( new Dimension( 81, 27 ) );
		maxOnJButton.setPreferredSize( new Dimension( 81, 27 ) );
		maxOnJButton.setText( "Max On" );
		maxOnJButton.addActionListener( new java.awt.event.ActionListener()
		{

			public void actionPerformed( ActionEvent e )
			{
				maxOnJButton_actionPerformed( e );
			}
		} );
		jToolBar.setBorder( BorderFactory.createEtchedBorder() );
		jToolBar.setFloatable( false );
		helpHelpJMenuItem.setText( "Help" );
		helpHelpJMenuItem.addActionListener( new java.awt.event.ActionListener()
		{

			public void actionPerformed( ActionEvent e )
			{
				helpHelpJMenuItem_actionPerformed( e );
			}
		} );
		filePrintJMenuItem.setText( "Print" );
		filePrintJMenuItem.addActionListener( new java.awt.event.ActionListener()
		{

			public void actionPerformed( ActionEvent e )
			{
				filePrintJMenuItem_actionPerformed( e );
			}
		} );
		filePageSetupJMenuItem.setText( "Page Setup" );
		filePageSetupJMenuItem.addActionListener( new java.awt.event.ActionListener()
		{

			public void actionPerformed( ActionEvent e )
			{
				filePageSetupJMenuItem_actionPerformed( e );
			}
		} );
		mainJPanel.setLayout( mainJPanelBorderLayout );
		jMenuBar1.setBorder( null );
		sp.setToolTipText( "" );
		jMenuSetup.setText( "Setup" );
		setupPreferencesMenuItem.setText( "Preferences" );
		setupPreferencesMenuItem.addActionListener( new java.awt.event.ActionListener()
		{

			public void actionPerformed( ActionEvent e )
			{
				setupPreferencesMenuItem_actionPerformed( e );
			}
		} );
		jToolBar.add( connectJButton );
		jToolBar.add( pauseJButton );
		jToolBar.add( maxOnJButton );
		jMenuFile.add( filePageSetupJMenuItem );
		jMenuFile.add( filePrintJMenuItem );
		jMenuFile.addSeparator();
		jMenuFile.add( fileExitJMenuItem );
		jMenuHelp.add( helpHelpJMenuItem );
		jMenuHelp.add( helpAboutJMenuItem );
		jMenuBar1.add( jMenuFile );
		jMenuBar1.add( jMenuSetup );
		jMenuBar1.add( jMenuHelp );
		this.setJMenuBar( jMenuBar1 );
		contentPane.add( jToolBar, BorderLayout.NORTH );
		contentPane.add( statusBar, BorderLayout.SOUTH );
		contentPane.add( mainJPanel, BorderLayout.CENTER );
		mainJPanel.add( sp, BorderLayout.CENTER );
		mainJPanel.add( sap, BorderLayout.EAST );
		jMenuSetup.add( setupPreferencesMenuItem );
		// The print job and its default page are created once here; the Page Setup and Print
		// handlers reuse them, so they need jbInit to have finished.
		printJob = PrinterJob.getPrinterJob();
		pageFormat = printJob.defaultPage();
	}

	//File | Exit action performed
	public void fileExitJMenuItem_actionPerformed( ActionEvent e )
	{
		// The port is reopened only if one was ever chosen; with no choice the program just exits.
		if( selectedCOMPort != null )
		{
			SerialConfig config;
			config = new SerialConfig();
			config.setPortName( selectedCOMPort );
			// These are the same numeric settings that connect uses before it raises the bit rate,
			// so the radio is reached at its starting rate.
			config.setBitRate( 8 );
			config.setDataBits( 3 );
			config.setParity( 0 );
			config.setStopBits( 0 );
			config.setHandshake( 0 );
			try
			{
				// Any port still open from a connection is closed first, so a new SerialPortLocal
				// can open the same name.
				if( thePort != null )
				{
					thePort.close();
				}
				thePort = new SerialPortLocal( config );
				thePort.configure( config );
				thePort.putString( "xx" );
				thePort.txDrain();
				thePort.close();
			}
			catch( Exception ee )
			{
				// A failure to reach the radio does not stop the exit.
				System.exit( 0 );
			}
		}
		System.exit( 0 );
	}

	//Help | About action performed
	public void helpAboutJMenuItem_actionPerformed( ActionEvent e )
	{
		Spectrum_Main_Frame_AboutBox dlg = new Spectrum_Main_Frame_AboutBox( this, buildNumber );
		Dimension dlgSize = dlg.getPreferredSize();
		Dimension frmSize = getSize();
		Point loc = getLocation();
		// Centres the dialog over the frame: a 596x434 frame at (100,50) with a 300x200 dialog
		// gives ((596-300)/2+100, (434-200)/2+50) = (248,167).
		dlg.setLocation( ( frmSize.width - dlgSize.width ) / 2 + loc.x, ( frmSize.height - dlgSize.height ) / 2 + loc.y );
		dlg.setModal( true );
		dlg.show();
	}

	//Overridden so we can exit when window is closed
	protected void processWindowEvent( WindowEvent e )
	{
		super.processWindowEvent( e );
		if( e.getID() == WindowEvent.WINDOW_CLOSING )
		{
			// Passes null as the event, which the exit handler never reads.
			fileExitJMenuItem_actionPerformed( null );
		}
	}

	/**
	 * Toggles between connecting and disconnecting, based on `connected`.
	 */
	void connectJButton_actionPerformed( ActionEvent e )
	{
		SerialConfig config;
		config = new SerialConfig();
		String[] portList;
		if( !connected )
		{
			//Get list of serial ports on system
			try
			{
				// If the port list cannot be read, the handler returns with nothing changed.
				portList = SerialPortLocal.getPortList();
			}
			catch( IOException ioe )
			{
				ioe.printStackTrace();
				return;
			}
			//Get serial port from user
			SerialPortChooserDialog sc = new SerialPortChooserDialog( this, "Select Serial Port", true, portList );
			//Locate dialog on the screen
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frameSize = sc.getSize();
			// The dialog size is clamped to the screen so the centring offsets below cannot go
			// negative; for example, a 400x300 dialog on a 1024x768 screen lands at (312,234).
			if( frameSize.height > screenSize.height )
			{
				frameSize.height = screenSize.height;
			}
			if( frameSize.width > screenSize.width )
			{
				frameSize.width = screenSize.width;
			}
			sc.setLocation( ( screenSize.width - frameSize.width ) / 2, ( screenSize.height - frameSize.height ) / 2 );
			//Show
			sc.setVisible( true );
			// A cancelled dialog leaves the frame disconnected, and `selectedCOMPort` keeps its
			// earlier value.
			if( !sc.isOkSelected() )
			{
				// User cancelled (didn't select a port)
				connected = false;
				thePort = null;
				pr = null;
				return;
			}
			selectedCOMPort = sc.getSelectedPort();
			config.setPortName( selectedCOMPort );
			config.setBitRate( 8 );
			config.setDataBits( 3 );
			config.setParity( 0 );
			config.setStopBits( 0 );
			config.setHandshake( 0 );
			//Prompt user to place board in setup mode
			JOptionPane.showMessageDialog( this, "Please place the radio on " + selectedCOMPort + " in Setup Mode.", "Setup", JOptionPane.INFORMATION_MESSAGE );
			//Port finalization
			try
			{
				if( thePort != null )
				{
					thePort.close();
				}
				thePort = new SerialPortLocal( config );
				thePort.configure( config );
				// The string is sent at the first bit rate; txDrain makes sure it has fully left
				// before the rate changes.
				thePort.putString( "4S" );
				thePort.txDrain();
				try
				{
					// This blocks the event thread for one second before the rate switch, so the
					// UI freezes briefly.
					Thread.sleep( 1000 );
				}
				catch( InterruptedException e1 )
				{
				}
				// The reader is built only after the rate change and reset, so it reads only at
				// the new rate.
				thePort.setBitRate( 10 );
				thePort.reset();
				pr = new SpectrumPacketReader( new SerInputStream( thePort ) );
			}
			catch( IOException ioe )
			{
				// Any IO failure here returns before the listeners are added or the buttons
				// change, so the frame stays disconnected.
				JOptionPane.showMessageDialog( this, ioe, "Port IO Failure - Choose Another Port", JOptionPane.WARNING_MESSAGE );
				ioe.printStackTrace();
				return;
			}
			pr.addPacketListener( sp );
			pr.addPacketListener( sap );
			// A fresh reader is created on every connect, so this check guards start(), which a
			// Thread may not be given twice.
			if( pr.isAlive() == false )
			{
				pr.start();
			}
			statusBar.setText( " Connected: " + selectedCOMPort );
			connectJButton.setText( "Disconnect" );
			pauseJButton.setEnabled( true );
			maxOnJButton.setEnabled( true );
			// This is set last, so the disconnect branch can rely on `pr` and `thePort` being
			// non-null.
			connected = true;
		}
		else //Disconnect
		{
			connected = false;
			connectJButton.setText( "Connect" );
			statusBar.setText( " Ready" );
			// The listeners are removed before kill() so the panels stop getting packets from this
			// reader.
			pr.removePacketListener( sp );
			pr.removePacketListener( sap );
			pr.kill();
			pr = null;
			//Attempt to cleanly shutdown port
			try
			{
				// Each shutdown step swallows its own IOException, so a failed send still lets
				// close() run.
				thePort.putString( "x" );
			}
			catch( IOException e1 )
			{
			}
			try
			{
				thePort.close();
			}
			catch( IOException e1 )
			{
			}
			thePort = null;
			pauseJButton.setEnabled( false );
			maxOnJButton.setEnabled( false );
			// Undoes an active pause so the panels show data again on the next connect.
			if( paused )
			{
				sp.showSpectrum( true );
				sap.showSpectrumAverage( true );
				paused = false;
				pauseJButton.setText( "Pause" );
			}
			if( max )
			{
				// toggleMaxLevels flips the panel's state, so it is called only while `max` is
				// true, which turns it off.
				sp.toggleMaxLevels();
				max = false;
				maxOnJButton.setText( "Max On" );
			}
		}
	}

	/**
	 * `max` and the panel's max mode are flipped together, so they stay in step as long as only
	 * this method and disconnect call toggleMaxLevels.
	 */
	void maxOnJButton_actionPerformed( ActionEvent e )
	{
		if( max )
		{
			maxOnJButton.setText( "Max On" );
			max = false;
		}
		else
		{
			maxOnJButton.setText( "Max Off" );
			max = true;
		}
		sp.toggleMaxLevels();
	}

	/**
	 * Pausing only hides the panels; the reader keeps running and still delivers packets to them.
	 */
	void pauseJButton_actionPerformed( ActionEvent e )
	{
		if( paused )
		{
			sp.showSpectrum( true );
			sap.showSpectrumAverage( true );
			paused = false;
			pauseJButton.setText( "Pause" );
		}
		else
		{
			sp.showSpectrum( false );
			sap.showSpectrumAverage( false );
			pauseJButton.setText( "Run" );
			paused = true;
		}
	}

	void filePageSetupJMenuItem_actionPerformed( ActionEvent e )
	{
		// PrinterJob.pageDialog returns the original format when the user cancels, so a cancel
		// keeps the previous setup.
		pageFormat = printJob.pageDialog( pageFormat );
	}

	void filePrintJMenuItem_actionPerformed( ActionEvent e )
	{
		printJob.setPrintable( sp );
		// printDialog returns false on cancel, and then nothing is printed.
		boolean ok = printJob.printDialog();
		if( ok )
		{
			try
			{
				printJob.print();
			}
			catch( Exception pe )
			{
				pe.printStackTrace();
			}
		}
	}

	void setupPreferencesMenuItem_actionPerformed( ActionEvent e )
	{
		//Launch user setup dialog
		SpectrumSetupDialog sd = new SpectrumSetupDialog( this, "Spectrum Analyzer - Preferences", false, sp, sap );
		//Locate dialog on the screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = sd.getSize();
		// Uses the same screen-clamped centring as the port chooser dialog.
		if( frameSize.height > screenSize.height )
		{
			frameSize.height = screenSize.height;
		}
		if( frameSize.width > screenSize.width )
		{
			frameSize.width = screenSize.width;
		}
		sd.setLocation( ( screenSize.width - frameSize.width ) / 2, ( screenSize.height - frameSize.height ) / 2 );
		sd.setVisible( true );
	}

	void helpHelpJMenuItem_actionPerformed( ActionEvent e )
	{
		SpectrumGUI_HelpFrame helpFrame = new SpectrumGUI_HelpFrame();
		Point loc = this.getLocation();
		// Offsets the help window 15 pixels right of and below the main frame's top-left corner.
		helpFrame.setLocation( loc.x + 15, loc.y + 15 );
		helpFrame.show();
	}

	/**
	Accessors
	*/
	public String getBuildNumber()
	{
		return this.buildNumber;
	}
}
