/*
 * Bundles the settings for drawing one text string: the target Graphics, colours, draw mode and
 * count, time limit and string mode, all set together by init.
 */
import javax.microedition.lcdui.Graphics;

public class Wordformat {
	
	    public Graphics g;
	    public int index;
	    public int icolor;
	    public int icolorb;
	    /**
	     * init stores the caller's array as it is, so later changes to that array show here.
	     */
	    public int[] icolorA;
	    public int iDrawMode;
	    public int iDrawCount;
	    public int timeMax;
	    public int WordMode,timeout;      //字串描畫模式,timeout字串執行時間編號
	    public int page;
	    /**
	     * init leaves timeout and page untouched, so they keep their earlier values.
	     */
	    public void init(Graphics _g,int _index,int _icolor,int _icolorb,int[] _icolorA,int _iDrawMode,int _iDrawCount,int _timeMax,int _WordMode)
	    {
	    	
	    	g = _g;
	    	index = _index;
	    	icolor=_icolor;
	    	icolorA=_icolorA;
	    	timeMax = _timeMax;
	        iDrawMode=_iDrawMode;
	        iDrawCount=_iDrawCount;
	        WordMode=_WordMode;//字串描畫模式
	        icolorb=_icolorb;
	    }
	    
	
	
	
	
	
}
