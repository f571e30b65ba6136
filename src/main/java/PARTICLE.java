/**
 * State for one particle. Every field defaults to zero or false.
 */
public class PARTICLE {
	/**
	 * 数据的位置。
	 */
	int X;
	int Y;
	
	/**
	 * 数据基本移动的量。
	 */
	int XMov;
	int YMov;
	
	/**
	 * 基本的重力大小/
	 */
	int XGrav;
	int YGrav;
	/**
	 * 基本的生命周期
	 */
	int LifeTime;
	
	/**
	 * 基本显示的图片的编辑。
	 */
	
	int 	index;
	/**
	 * 基本转换的数据。
	 */
		boolean	ySwitch;
	
	}
