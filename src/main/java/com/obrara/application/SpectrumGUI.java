package com.obrara.application;

public class SpectrumGUI
{
  //Main method
  public static void main(String[] args)
  {
    Spectrum_Main_Frame frame = new Spectrum_Main_Frame();
    //Center the window
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
  }
}
