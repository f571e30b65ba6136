/*
 * Lays out a string as word-wrapped lines inside a box and draws it one page at a time through a
 * Wordformat holding the Graphics, colours and display mode. Wordinit replaces '&' placeholders,
 * wraps the text by pixel width into worddata and resets all paging state. Each frame, one of the
 * play overloads configures Wordformat and calls wordaddressed. That method either draws a whole
 * page, reveals lines one by one, or types characters one at a time. Paging state
 * (DESC_CurrentFrameIndex, the colour carry-over fields and the timers) persists between calls, so
 * Wordinit must run before any play.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ShowWord {
	Wordformat _wordformat;
	/**
	 * Wrapped lines of the current text; null until Wordinit runs, and wordaddressed draws nothing
	 * while it is null.
	 */
	String [] worddata;
	int wordX=0,wordY=0,wordW=0,wordH=0;
	int MoveX=0,MoveY=0;
	int Sindex=0;
	/**
	 * Number of text lines that fit in the box height, for example 60 / 15 = 4 lines.
	 */
	int NextH;
	int fontH;
	int timeDelay;
	/**
	 * Index in worddata of the first line on the current page.
	 */
	int DESC_CurrentFrameIndex=0;
	public boolean IsEnd=true,IsTimeEnd=false;
	boolean AutoIsEnd=true;
	boolean m_bKeyEnd=false;
	boolean runnext=false;
	String AutoStr="";
	/**
	 * Typewriter cursor: the 1-based position in worddata[AutoIndex] of the next character to
	 * append to AutoStr.
	 */
	int AutoNext=1;
	/**
	 * Number of fully typed lines on the page minus one; -1 means none is finished yet.
	 */
	int AutoNextA=-1;
	int AutoIndex=0;
	JavaPhoneAnimation _jpa;
	boolean changcolor=false;
	int icolorindex=0;
	int[] icolorindexA=new int[10];
	Font _wordfont;
	String[] sword=new String[10];
	boolean[] swordColor=new boolean[10];
	boolean changcolortemp=false;
	/**
	 * Colour state saved at the end of a page, so a coloured span that crosses a page break keeps
	 * its colour on the next page.
	 */
	boolean kennextcolor=false;                                          //下一頁用色記憶換頁用
	boolean[] keyAutoRun=new boolean[10];                                //判斷控制鍵打入
	boolean keyAutoRunMode=false;                                        //改變AUTORUN用 (讓2跟3模式做區別)
	int icolorindextemp=0;
	int keyicolorindextemp=0;                                            //控制鍵色彩記憶

	/**
	 * Frames still to wait before the next character is typed; punctuation raises it.
	 */
	int DelayTime=0;                                                     //遮
	boolean keybark=false;                                               //遮  控制鍵
	int WordMotion=0;                                                    //標點符號造成的動靜
	boolean[] keyAutoRunModeA=new boolean[10];
	byte AutoRunModeAindex=0;                                            //紀錄是第幾次呼叫
	String StrAutoRunMode="";
	public ShowWord(JavaPhoneAnimation jpaw) { 
		
		_jpa=jpaw;
		 _wordformat=new Wordformat(); 
		 
	}
	/**
	 * Dword[1..4] are the box x, y, width and height. The text is measured with a plain system
	 * font of FontSize, not with the passed font. endtime is how many frames the finished text
	 * stays up before IsTimeEnd; with 0, the first play call after this sets IsTimeEnd at once.
	 */
	public void Wordinit(short[] Dword, String stxt, Font _font, int endtime, boolean mean,String[] ADDtxt,int FontSize) {
	_font=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, FontSize);             //FONT大小
		// Each '&' takes the next ADDtxt entry in order, as done by splittxt.
		if(stxt.indexOf("&")>=0)                                             //取代字串中的&
		{stxt=splittxt(stxt,ADDtxt);}
		char[] chars=stxt.toCharArray();
		int sum=0;
		int sum1=0;   
		int sum_a=0;   
		int sum_b=0;
        worddata=null;
        boolean wordblock=false;
        changcolor=false;
		//*********************************************************************************
	//***     第一次執行迴圈-----判斷字串有幾行***
        for(int i=0;i<chars.length;i++)
		{
			
			//*************特殊字算法**************************************************		
					if(chars[i]!='@'&&changcolor==false)
					{   
						sum_a=sum+_font.charWidth(chars[i]);
						if(sum_a>Dword[3])
						{		
							sum=0;
							sum1+=1;
							
						}
				         sum+=_font.charWidth(chars[i]);
					}
					if(changcolor==true)
					{changcolor=false;
					}
					if(chars[i]=='@')
					{
						if(wordblock==false)
						{	changcolor=true;							
							wordblock=true;
						}
						else
						{wordblock=false;}
					}
					
					
		
		}
		//*********************************************************************************
		//******以下是新宣告字串vector***********************************
		worddata =new String[sum1+1];
		wordX=Dword[1];
		wordY=Dword[2];
		wordW=Dword[3];
		wordH=Dword[4];
		//*****************************************************
		sum1=0;
		sum=0;
		wordblock=false;
		changcolor=false;
		for(int i=0;i< worddata.length;i++)
		{
			worddata[i]="";
		}
		//*********************************************************************************
        for(int i=0;i< chars.length;i++)
		{
			//*************特殊字算法**************************************************		
					if(chars[i]!='@'&&changcolor==false)
					{   
						sum_a=sum+_font.charWidth(chars[i]);
						if(sum_a>Dword[3])
						{   
							
							sum=0;
							sum1+=1;
							
							
						}
				         sum+=_font.charWidth(chars[i]);
					}
					if(changcolor==true)
					{changcolor=false;
					}
					if(chars[i]=='@')
					{
						if(wordblock==false)
						{	changcolor=true;							
							wordblock=true;
						}
						else
						{wordblock=false;}
					}

			 // Markers are kept in the line text because paintword parses them when drawing in
			 // mode 2.
			 worddata[sum1]+=String.valueOf(chars[i]);
		}
        
        IsEnd=false;
		DESC_CurrentFrameIndex=0;			
		fontH=_font.getHeight();
		// Integer division, so any leftover partial line of box height goes unused.
		NextH=Dword[4]/_font.getHeight();
		timeDelay=-1;
		AutoIsEnd=false;
		AutoIndex=0;
		AutoNext=1;
		AutoNextA=-1;
		AutoStr="";
		changcolor=false;
		changcolortemp=false;
		keybark=false;
		icolorindex=0;
		_wordfont=_font;
		kennextcolor=false;
		icolorindextemp=0;
		keyicolorindextemp=0;//控制鍵固定色彩參數歸零
		StrAutoRunMode="";
		AutoRunModeAindex=0;   //重置歸零
		IsTimeEnd=false;
		_wordformat.timeout=endtime;
		
		
		/************************判斷要不要置中************************************************/
		boolean sum_bb=false;
		if(mean==true)
		{
			chars=worddata[0].toCharArray();
			for(int k=0;k< chars.length;k++)
			{
			//*************特殊字算法**************************************************		
					if(chars[k]!='@'&&sum_bb==false)
					{   
						sum_b+=_font.charWidth(chars[k]);
					}
					else 
					{
						if(sum_bb==false)
							{sum_bb=true;}
							else
							{sum_bb=false;}
					}
			}
			//*********************************************************************************
			wordX=wordX+((wordW-sum_b)/2);
		}
		/************************置中論值************************************************/
		DelayTime=0;                                                                           //遮備控制條件歸0
	}
	
	
	/**
	 * Draws plainly in a single colour (WordMode 0).
	 */
	public void  play(Graphics g,int index,int AddX,int AddY,int icolor,int timemax)
	{    
		if(g!=null)
		{MoveX=AddX;
		MoveY=AddY;
			_wordformat.init(g, index, icolor,0,null ,0,0,timemax,0);
			wordaddressed();	
		}
	}
	/**
	 * Draws through the animation object's DrawString using two colours and a draw mode (WordMode
	 * 1).
	 */
	public void  play(Graphics g,int index,int AddX,int AddY,int icolor,int icolorb,int timeMax,int iDrawMode,int iDrawCount)
	{   
		if(g!=null)
		{MoveX=AddX;
		MoveY=AddY;
			_wordformat.init(g, index, icolor,icolorb,null,iDrawMode,iDrawCount ,timeMax, 1);
			wordaddressed();

		}
	}
	/**
	 * Uses a colour table for '@' markers (WordMode 2). A nonzero index sets keyAutoRunMode, and
	 * then paintword draws nothing in this mode.
	 */
	public void  play(Graphics g,int index,int AddX,int AddY,int icolor,int[] icolora,int timeMax)  //模式2跟3-------此為模式3用，不能加第一參數開關字句
	{   
		if(g!=null)
		{
		MoveX=AddX;
		MoveY=AddY;
			if(index==0)
			{   keyAutoRunMode=false;

			}
			else
			{keyAutoRunMode=true;}
			_wordformat.init(g, index, icolor,0,icolora,0,0,timeMax, 2);
			wordaddressed();
		}
		
	}
	
	
	
	
	
	
	/**
	 * Manual page turn for display index 0. If the next page would start past the last line, the
	 * index steps back and stays. The colour carry-over is copied whether or not the page moved.
	 */
	public void word_Next()
	{      
		 switch (_wordformat.index){
				case 0:	
					if(IsEnd==false)
					{   
		                // Adding then subtracting NextH leaves the page unchanged when no further
		                // page exists.
		                DESC_CurrentFrameIndex += NextH;
		                if (DESC_CurrentFrameIndex >= worddata.length)
		                   DESC_CurrentFrameIndex =DESC_CurrentFrameIndex-NextH;
		                   changcolor=changcolortemp;
		                   kennextcolor=changcolor;                              //色彩記憶
		                   keyicolorindextemp=icolorindextemp;
					}
						
	                break;
	
				case 1:		
					break;
			}
	}
	/**
	 * Anchor 20 is Graphics.TOP | Graphics.LEFT, so X and Y give the top-left corner of the text.
	 */
	private void paintword(String s,int X,int Y)
	{
		switch (_wordformat.WordMode)
		{
			case 0:			
				_wordformat.g.setColor(_wordformat.icolor);
				_wordformat.g.drawString(s, X, Y, 20);
				break;
			case 1:
				_jpa.DrawString(_wordformat.g,s, X, Y,_wordformat.iDrawMode,_wordformat.iDrawCount, _wordformat.icolor, _wordformat.icolorb, 20);
				break;
			// Splits the line at each '@' into segments. An opening '@' reads the next character
			// as a colour index (character code minus 48, so '3' gives 3), skips it, and colours
			// the following segment. A closing '@' starts a segment in the default colour.
			// Example: "ab@1cd@ef" gives "ab" default, "cd" in icolorA[1], then "ef" default. The
			// arrays have ten slots, so a line holds at most ten segments.
			case 2:
				Sindex=0;	
				char c2[]=s.toCharArray();
				for(int i=0;i<sword.length;i++)
				{
					sword[i]="";
					swordColor[i]=false;
					icolorindexA[i]=icolorindex;	
				}
				// changcolor still holds the state from the previous line, so a span that wraps
				// keeps its colour at the start of this line.
				swordColor[0]=changcolor;
				for(int i=0;i< c2.length;i++)
				{
					if (c2[i]!='@')
					{
						sword[Sindex]+=String.valueOf(c2[i]);
					}
					else
					{   
						if(changcolor==false)
						{  
							
					        String stringcolor="";
							stringcolor+=String.valueOf(c2[i+1]);
							byte[] c2byte = stringcolor.getBytes();
					        c2byte[0]-=48;
					        icolorindex=c2byte[0];
					        icolorindexA[Sindex+1]=icolorindex;//取得及修飾除了自己後面的顏色
					        swordColor[Sindex+1]=true;//此字為色彩標點符號用，表不需印上，
							changcolor=true;
							i+=1;
						}
						else
						{changcolor=false;
						}
						Sindex+=1;						
					}
				}
				
				//************Y軸單行字串繪出迴圈*****************
				
				int LWH=0;
				if(keyAutoRunMode==false)                                         //此為模式2用否則不運行
				{
					for (int i=0;i<=Sindex;i++)
					{ 
			    		
						if (sword[i]!=""){
							if(swordColor[i]==false)
							{
							   _wordformat.g.setColor(_wordformat.icolor);
							}
							else
							{_wordformat.g.setColor(_wordformat.icolorA[icolorindexA[i]]);}
			    			_wordformat.g.drawString(sword[i], X+LWH, Y,20);
								char c3[]=sword[i].toCharArray();
								// The segment widths are added up so each next segment starts
								// where the previous one ended.
								if(i<Sindex)
								{
										        for(int j=0;j< c3.length;j++)
										        {
										        	LWH+=_wordfont.charWidth(c3[j]);
										        }
								}				  					
    					}
					}
				}
				//************************************************ 
				
				break;
		}
	}
	private void wordaddressed() 
	{    
		
        if(worddata!=null)
        {
		switch (_wordformat.index){
		// Static page: draws up to NextH lines starting at DESC_CurrentFrameIndex. IsEnd is set
		// once the last line is on screen.
		case 0:		
			 //****偏移量記錄初始值**********************************
			int L=DESC_CurrentFrameIndex;
        	int j=0;
        	// Restores the colour state saved when this page began, so redrawing the same page
        	// every frame starts with the same colour.
        	changcolor=kennextcolor;                                               //下一頁用色彩寫回去
        	icolorindex=keyicolorindextemp;
			 //************************************************ 
			 for(int i=L;i<L+NextH;i++)
			    {
			 if(i>=worddata.length-1)
			  {if(j>NextH)                             //相容處理
			    {DESC_CurrentFrameIndex=worddata.length-1;}
			   IsEnd=true;}
			 
			 if(i>=worddata.length) 
			    {break;}
			 paintword(worddata[i],wordX+MoveX,wordY+j*fontH+MoveY);
			   j++;
			   
			    
			    
			    } 
			// Saves the colour state left after the page's last line; word_Next copies it into
			// kennextcolor when the page turns.
			icolorindextemp=icolorindex;
			changcolortemp=changcolor;
			 //*********************************************
			break;
		// Line-by-line reveal: every timeMax frames one more line (_wordformat.page) is shown.
		// When a full page of NextH lines has been shown, the start index jumps past it and the
		// counter resets.
		case 2:
			 //****偏移量記錄初始值**********************************
			int L1=DESC_CurrentFrameIndex;
        	int j1=0;
        	changcolor=kennextcolor;                                               //下一頁用色彩寫回去
        	icolorindex=keyicolorindextemp;
			 //************************************************ 
			 if(timeDelay>=_wordformat.timeMax && IsEnd==false){
			    for(int i=L1;i<L1+_wordformat.page;i++)
			    {                            
					 if(i>=worddata.length){
						 IsEnd=true;
						 break;}
					 paintword(worddata[i],wordX+MoveX,wordY+j1*fontH+MoveY);
					   j1++;		    
			    }                                                              //這段可以跟NEXT_加WORD適配
                if(L1+_wordformat.page >= worddata.length)
                    IsEnd = true;
                if(IsEnd == false)
                   _wordformat.page = _wordformat.page + 1;
                if(j1>=NextH)
                {   
                	DESC_CurrentFrameIndex+=j1;
                	j=0;		
                	_wordformat.page=0;                              //頁數回充
                	break;
                }
                else
                {
                	timeDelay=0;
                }
			 }	  
			else
			{

				for(int i=L1;i<L1+_wordformat.page;i++)
			    {                            
					 if(i>=worddata.length){
						 IsEnd=true;
						 break;}
					 paintword(worddata[i],wordX+MoveX,wordY+j1*fontH+MoveY);
					   j1++;		    
			    }                                                              //這段可以跟NEXT_加WORD適配
              if(L1+_wordformat.page >= worddata.length)
                  IsEnd = true;
               
                 timeDelay+=1;
                 
			}
			icolorindextemp=icolorindex;
			changcolortemp=changcolor;
			break;
		// Typewriter modes. Lines already typed are drawn in full, and then AutoStr, the partly
		// typed line, is drawn below them. One character is added each time timeDelay reaches
		// timeMax, and DelayTime adds pauses after punctuation. Mode 3 scrolls up one line when
		// the page is full, while mode 1 stops and sets m_bKeyEnd.
		case 1:
		case 3:
			//************當自動換頁執行結束***********************************								
			
						
				
				//****偏移量記錄初始值**********************************
				int LH=0;
				for(int i=DESC_CurrentFrameIndex;i<=DESC_CurrentFrameIndex+AutoNextA;i++)
				{
					if(i<worddata.length)
					{paintword(worddata[i],wordX+MoveX,wordY+LH*fontH+MoveY);
					LH++;
			
					}
				if(i>=worddata.length-1)
				  {IsEnd=true;
				   AutoIsEnd=true;
				   break;}
				
				//*********************************************
				}
				
				if(keybark==false)                                                                   //遮
				{   
					
					if(AutoIsEnd==false)
					{
						// timeDelay of -1 right after init or a page change lets the first
						// character appear with no wait.
						if(timeDelay==-1 || timeDelay>=_wordformat.timeMax)
						{
							//*****************更動位址*************************************************
							if(AutoNextA<(NextH-1))
							{      	

								 if(AutoNext<=worddata[AutoIndex].length())
								   {    
									 if(DelayTime==0)
									 {
										AutoStr+=worddata[AutoIndex].substring(AutoNext-1, AutoNext);                //遮會吃部分字的筆數算法
										String aText = worddata[AutoIndex].substring(AutoNext-1, AutoNext);
										 char c[]=aText.toCharArray();
										  DelayWord(c);												   
										AutoNext++;
									 }
									 else
									 {DelayTime--;}
								   paintword(AutoStr,wordX+MoveX,wordY+LH*fontH+MoveY);
								   
								   }
									else
									{
										paintword(AutoStr,wordX+MoveX,wordY+LH*fontH+MoveY);
										AutoStr="";  
										AutoNext=1;
										// A finished line moves the cursor to the next worddata
										// line and counts one more complete line on the page.
										AutoIndex+=1;
										AutoNextA+=1;
									}
								if(AutoNextA<(NextH-1))
								{
									AutoIsEnd=false;
								}
								else 
								{   
									if(_wordformat.index==3)
									{//******將AUTO暫停換頁功能塞進AUTO模式3********	 			
										// Scrolls only while a line below the page remains;
										// otherwise the page stays full and typing halts.
										if(DESC_CurrentFrameIndex+AutoNextA+1<worddata.length)
										{
											DESC_CurrentFrameIndex+=1;
											AutoNextA-=1;
										}									
									}
									else
									{AutoIsEnd=true;m_bKeyEnd=true;}
								}
								
							}
							else
							{AutoIsEnd=true;}
							timeDelay=0;
						}
						else
						{
							if(AutoStr!="")
							{ paintword(AutoStr,wordX+MoveX,wordY+LH*fontH+MoveY);}
							timeDelay+=1;
						}
						
					}
					
				}
				else
				{keybark=false;}                             //執行完後遮設開關歸零
			nexttfont();
			
			break;
		}
		
		// After the text has ended, timeout counts down one per frame; at 0 IsTimeEnd is raised,
		// and a negative timeout never raises it.
		if(IsEnd==true&&_wordformat.timeout>0)
		 {
			
		    _wordformat.timeout-=1;
		}
		if(_wordformat.timeout==0)
		{
			IsTimeEnd=true;
		}
			
       }
	}
	/**
	 * Appends ADDtxt entries in order, one for each '&'. A '&' with no entry left, or with ADDtxt
	 * null, is simply dropped.
	 */
	private String splittxt(String s,String []ADDtxt)
	{
		String swap="";
		int swapA=0;
		char [] c1=s.toCharArray();
		 for(int i=0;i< c1.length;i++)
	        {if(c1[i]=='&')
	        {
	        	if(ADDtxt!=null&&swapA<ADDtxt.length)
	        	{    
	        	     swap+=String.valueOf(ADDtxt[swapA]);
	        	     swapA++;
	        	 }
	        }
	        else
            {
	        	  swap+=String.valueOf(c1[i]);
            }
	        }	
		
		return(swap);
	}
	/**
	 * Auto page turn for the typewriter modes: once a page is fully typed and no key stop is
	 * pending, the view moves down NextH lines and the typing cursor resets. If that start is past
	 * the text, the move is undone.
	 */
	private void nexttfont()
	{   if(IsEnd==false&&AutoIsEnd==true&m_bKeyEnd==false)
	{boolean key_next=false;
	 DESC_CurrentFrameIndex += NextH;
	if(DESC_CurrentFrameIndex <worddata.length)
	{
		key_next=true;
	}
	else if(DESC_CurrentFrameIndex == worddata.length-1)
	{
		if(worddata[DESC_CurrentFrameIndex]=="")
		{
		key_next=false;
		}
		else
		{
		key_next=true;
		}
	}
           if(key_next==true)
           {      
				AutoStr="";  
				AutoNext=1;
				AutoIndex=DESC_CurrentFrameIndex;
				AutoNextA=-1;
				AutoIsEnd=false;
				timeDelay=-1;
				
           }
           else
           {
        	   DESC_CurrentFrameIndex -= NextH;
           }
           
	}
	}

	/**
	 * Only the first character is checked. A full stop or question mark waits 10 frames, an
	 * enumeration comma or ellipsis 5, an exclamation mark 3 and a comma 2. WordMotion is only set
	 * here.
	 */
	private void DelayWord(char[] c)
	{
		switch(c[0])
		{
		case '。':
			DelayTime+=10;
			break;
		case '、':
			DelayTime+=5;
			break;
		case '，':
			DelayTime+=2;
			break;
		case '！':
			DelayTime+=3;
			WordMotion=0;
			break;
		case '？':
			DelayTime+=10;
			break;
		case '…':
			DelayTime+=5;
			WordMotion=1;
			break;
		case '棒':
			WordMotion=2;
			break;
		case '笑':
			WordMotion=3;
			break;
		case '我':
			WordMotion=3;
			break;
		case '遜':
			WordMotion=4;
			break;
		}
		
		
		
		
	
	}
	
	
	
}
