public class PARTICLE {
	/**
	 * Êý¾ÝµÄÎ»ÖÃ¡£
	 */
	int X;
	int Y;
	
	/**
	 * Êý¾Ý»ù±¾ÒÆ¶¯µÄÁ¿¡£
	 */
	int XMov;
	int YMov;
	
	/**
	 * »ù±¾µÄÖØÁ¦´óÐ¡/
	 */
	int XGrav;
	int YGrav;
	/**
	 * »ù±¾µÄÉúÃüÖÜÆÚ
	 */
	int LifeTime;
	
	/**
	 * »ù±¾ÏÔÊ¾µÄÍ¼Æ¬µÄ±à¼­¡£
	 */
	
	int 	index;
	/**
	 * »ù±¾×ª»»µÄÊý¾Ý¡£
	 */
		boolean	ySwitch;
	
	}
