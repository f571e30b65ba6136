/**
 * Converts a colour between RGB and HSV in integer fixed-point arithmetic, with MAX = 1000 as the
 * unit. SetRGBToHsv stores 0–255 channels and calls ToHsv, which writes Hue in degrees and
 * Saturation and Value on a 0–100 scale; pure green (0,255,0) scales to 1000, giving fHue 2000,
 * then (2000/100)*6 = 120, so hue always comes out as a multiple of 6. ToRgb turns Hue, Saturation
 * and Value back into Red, Green and Blue but divides by MAX, which only ToHsv assigns, so while
 * MAX is still 0 it throws ArithmeticException; run ToHsv at least once first.
 */
public class HVS {
		int	MAX;
		int	Red;
		int	Green;
		int	Blue;
		int	Hue;
		int	Saturation;
		int	Value;
		
	void SetRGBToHsv(int R, int G, int B)
	{
		Red = R;
		Green = G;
		Blue = B;
		ToHsv();
	}
	void ToHsv()
	{
		// fixed-point scale used in place of floating point
		MAX = (256 * 4) - 24;
		int fRc, fGc, fBc;
		int fHue = Hue, fSa, fVa, fRed, fGreen, fBlue;
		int fMx, fMn;
		fRed = Red * MAX / 255;
		fGreen = Green * MAX / 255;
		fBlue = Blue * MAX / 255;
		fMx = fRed;
		if (fGreen > fMx) fMx = fGreen;
		if (fBlue > fMx) fMx = fBlue;
		
		fMn = fRed;
		if (fGreen < fMn) fMn = fGreen;
		if (fBlue < fMn) fMn = fBlue;

		fVa = fMx;

		fSa = 0;
		if (fMx > 0)
		{
			fSa = (fMx - fMn) * MAX / fMx;
		}

		if (fSa == 0)
		{
			fHue = 0;
		}
		else
		{
			fRc = (fMx - fRed) * MAX / (fMx - fMn);
			fGc = (fMx - fGreen) * MAX / (fMx - fMn);
			fBc = (fMx - fBlue) * MAX / (fMx - fMn);
			if (fMx == fRed)
				fHue = fBc - fGc;
			else if (fMx == fGreen)
				fHue = 2 * MAX + fRc - fBc;
			else if (fMx == fBlue)
				fHue = 4 * MAX + fGc - fRc;
			fHue = (fHue / (MAX / 10)) * 6;
			if (fHue < 0) fHue += 360;
		}
		Hue = fHue;
		Saturation = fSa / (MAX / 100);
		Value = fVa / (MAX / 100);
	}
	
	void ToRgb()	//之Hsv到Rgb
	{
		int fHue, fSa, fVa;
		int fRed=0, fGreen=0, fBlue=0;
		int fF, fP, fQ, fT, fI;
		
		fSa = (Saturation) * (MAX / 100);
		fVa = (Value) * (MAX / 100);

		if(Saturation == 0) 
		{
			fRed=fVa;
			fGreen=fVa;
			fBlue=fVa;
		}
		else 
		{
			fHue= Hue / 60;
			fI= fHue;
			fI *= MAX;
			if(fHue==6)
				fHue=0; 
			else
				fHue= (Hue) * MAX / 60;
			fF= fHue - fI; 
			fP= fVa * ( 1*MAX - fSa) / MAX; 
			fQ= fVa * ( 1*MAX - fSa * fF / MAX) / MAX; 
			fT= fVa * ( 1*MAX - fSa * ( 1 * MAX - fF) / MAX ) / MAX; 
			switch(Hue / 60) 
			{ 
				case(0): fRed= fVa; fGreen= fT; fBlue= fP; break; 
				case(1): fRed= fQ; fGreen= fVa; fBlue= fP; break; 
				case(2): fRed= fP; fGreen= fVa; fBlue= fT; break; 
				case(3): fRed= fP; fGreen= fQ; fBlue= fVa; break; 
				case(4): fRed= fT; fGreen= fP; fBlue= fVa; break; 
				case(5): fRed= fVa; fGreen= fP; fBlue= fQ; break; 
			} 
		}
		Red = ((25599)*fRed / MAX )/100 ;
		Green = ((25599)*fGreen / MAX )/100;
		Blue = ((25599)*fBlue / MAX )/100;
	}
	
}
