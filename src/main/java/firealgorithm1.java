/**
 * 二次貝茲曲線: p[0]=起點, p[1]=終點, p[2]=控制點, p[3]=目前座標 (輸出); t = 0..100 (百分比)
 */
public class firealgorithm1 {
	public void Bezier(int[][] p, int t) {
		if (t < 0) t = 0;
		else if (t > 100) t = 100;
		int s = 100 - t;
		p[3][0] = (s * s * p[0][0] + 2 * s * t * p[2][0] + t * t * p[1][0]) / 10000;
		p[3][1] = (s * s * p[0][1] + 2 * s * t * p[2][1] + t * t * p[1][1]) / 10000;
	}
}
