/*
 * Runs a particle burst. Animation sizes the particle and clip arrays, scales gravity and speed,
 * and seeds every particle at the emitter through CreateParticles; play is then called once per
 * frame to draw each particle and advance it. Positions are fixed point, scaled by max, with Y
 * measured upward from the bottom edge. Particles live at indices 1..ParticleNum; slot 0 is
 * allocated but only touched when play reseeds the whole burst.
 */
import javax.microedition.lcdui.Graphics;

import cylalio.mobile.GameUtil;

public class prjParticle {

	int SCREEN_WIDTH;
	int SCREEN_HEIGHT;

	boolean STOPvar;
	int XPos;
	int YPos;
	int Power;
	int XGrav;
	int YGrav;
	boolean GroundCol;
	int ParticleType;
	int ParticleNum;
	/**
	 * Fixed-point scale: 1000 units make one pixel.
	 */
	int  max=1000;
	/**
	 * Set to 1 during play when any particle still had lifetime left.
	 */
	int runprj;
	int c_syle=0;
	int delaytime;
	/**
	 * Per-particle clip data: a random x and y within w and h, then 4 and 4; copied into
	 * _jpa.clipxy before each sprite draw.
	 */
	int amovx[][];
	JavaPhoneAnimation _jpa;

	PARTICLE[] Particles;

	public prjParticle(int WIDTH,int HEIGHT,JavaPhoneAnimation jpa) {
		SCREEN_WIDTH=WIDTH;
		SCREEN_HEIGHT=HEIGHT;
		_jpa=jpa;
	}

	public void CreateParticles() {
		for (int i = 1; i <= ParticleNum; i++) {
			Particles[i].X= XPos;
			Particles[i].Y= YPos;

			int rndom=Power * 2;
			Particles[i].XMov=-Power+GameUtil.getRandomInt(rndom);
			Particles[i].YMov=-Power+GameUtil.getRandomInt(rndom);

			Particles[i].XGrav= 0;
			Particles[i].YGrav= 0;

			// Lifetime is 2..30 frames, and the velocities above lie in -Power..Power-1 because
			// getRandomInt(2*Power) returns 0..2*Power-1.
			Particles[i].LifeTime=30-GameUtil.getRandomInt(29) ;
			Particles[i].ySwitch= false;
			Particles[i].index=GameUtil.getRandomInt(7);
		}
	}

	/**
	 * Each entry of f divides max to turn the slider values into fixed-point units. Example:
	 * slGravY = 2 with f[1] = 10 gives YGrav = 2*(1000/10) = 200, a fifth of a pixel per frame
	 * squared. A zero entry keeps the previous value.
	 */
	public void Animation(int x, int y, int slGravX, int slGravY,
			int slPower, int particleNum, int[] f,int w,int h) {
		STOPvar = false;
		Particles = null;
		Particles = new PARTICLE[particleNum + 1];
		for (int i = 0; i < Particles.length; i++) {
			Particles[i] = new PARTICLE();

		}

		if (f[0] != 0)
		XGrav = slGravX * (max / f[0]);
		if (f[1] != 0)
			YGrav = slGravY * (max / f[1]);
		if (f[2] != 0)
		Power = slPower * (max / f[2]);
		ParticleNum = particleNum;
		amovx=null;
		amovx=new int[ParticleNum + 1][4];
		for (int i=0;i<=ParticleNum;i++){
			int x1= GameUtil.getRandomInt(w);
			int y1=GameUtil.getRandomInt(h);
			amovx[i][0]=x1;
			amovx[i][1]=y1;
			amovx[i][2]=4;
			amovx[i][3]=4;

		}
		XPos = x * max;
		YPos =  y * max;
		CreateParticles();

	}


	/**
	 * XPos, YPos and Power here are the particle's own position and remaining lifetime, shadowing
	 * the fields of the same names.
	 */
	private void DrawParticleAlternative(Graphics g, int XPos,
			int YPos, int Power,int index,int i,int node,int page,int frame,int layer) {
		int iGrey, v = 0, x = 0;

		g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

		// Indices 0 and 1 draw a 2x2 dot; c_syle is forced to 1, so the dot is red.
		if(index<2){
		iGrey = 255;
		 c_syle=1;
		switch (c_syle) {
		case 0:
			g.setColor(iGrey, iGrey, iGrey);
			break;

		case 1:
			g.setColor(iGrey, 0, 0);
			break;
		case 2:
			g.setColor(0, iGrey, 0);
			break;
		case 3:
			g.setColor(0, 0, iGrey);
			break;
		case 4:
			g.setColor(iGrey, iGrey, 0);
			break;
		case 5:
			g.setColor(iGrey, 0, iGrey);
			break;

		case 6:
			g.setColor(0, iGrey, iGrey);
			break;
		default:
			break;

		}

		// Flips Y into a screen row: with SCREEN_HEIGHT 320 and YPos 100000, v =
		// (320000-100000)/1000 = 220.
		v = (SCREEN_HEIGHT * max) - YPos;

		v = v / max;
		x = XPos / max;


		g.drawLine(x, v, x, v + 1);
		g.drawLine(x + 1, v, x + 1, v + 1);
		}else if (index==3){
			v = (SCREEN_HEIGHT * max) - YPos;
			v = v / max;
			x = XPos / max;
			// STOPvar stays true only when this particle is 20 or more rows below the screen;
			// after the loop, it reflects the last particle drawn.
			STOPvar = true;

			for (int p=0;p<4;p++)
			_jpa.clipxy[p]=amovx[i][p];

			_jpa.DrawLayer(g, null, x , v, node,page, frame,layer);
			if (v < SCREEN_HEIGHT+20)
				STOPvar = false;

		}else{

			v = (SCREEN_HEIGHT * max) - YPos;

			v = v / max;
			x = XPos / max;
			STOPvar = true;
			for (int p=0;p<4;p++)
			_jpa.clipxy[p]=amovx[i][p];

			_jpa.DrawLayer(g, null, x , v, node,page, frame,layer);
			if (v < SCREEN_HEIGHT+20)
				STOPvar = false;

		}
	}


	public void play(Graphics g, int index,int node,int page,int frame,int layer) {
		runprj = 0;
		c_syle= GameUtil.getRandomInt(6);

		for (int i=1;i<=ParticleNum;i++) {

			// Drawing happens before the move, so the first frame shows particles at their start.
			DrawParticleAlternative(g,Particles[i].X, Particles[i].Y,	Particles[i].LifeTime,index,i,node,page, frame, layer);

			Particles[i].X= Particles[i].X + Particles[i].XMov;
			// XGrav grows by the field XGrav each frame, which gives constant acceleration on top
			// of the fixed velocity.
			Particles[i].X= Particles[i].X + Particles[i].XGrav;
			Particles[i].XGrav= Particles[i].XGrav + XGrav;

			if (! Particles[i].ySwitch) {
				Particles[i].Y= Particles[i].Y + Particles[i].YMov;
				Particles[i].Y= Particles[i].Y + Particles[i].YGrav;
				Particles[i].YGrav= Particles[i].YGrav + YGrav;
			} else {
				Particles[i].Y= Particles[i].Y - Particles[i].YMov;
				Particles[i].Y= Particles[i].Y - Particles[i].YGrav;
				Particles[i].YGrav= (Particles[i].YGrav - YGrav) * 2;
			}

			if (( Particles[i].Y < 0) && GroundCol)
				Particles[i].ySwitch= true;


			if (Particles[i].LifeTime> 0) {
				Particles[i].LifeTime= Particles[i].LifeTime- 1;
				runprj = 1;
			} else if (index==0){
				Particles[i].X= XPos;
				Particles[i].Y= YPos;

				int rndom=Power *2;
				Particles[i].XMov=GameUtil.getRandomInt(rndom)-Power;
				Particles[i].YMov=GameUtil.getRandomInt(rndom)-Power;

				Particles[i].XGrav= 0;
				Particles[i].YGrav= 0;

				Particles[i].LifeTime=100-GameUtil.getRandomInt(30) ;
				Particles[i].ySwitch= false;
			}
		}
			// With index 1, once every particle has expired, the emitter moves to a random x and
			// to a Y from SCREEN_HEIGHT/2 up, which is the upper half of the screen. All slots,
			// slot 0 included, are then reseeded.
			if(index>0 && index<2 && runprj==0){
			XPos= GameUtil.getRandomInt(SCREEN_WIDTH)*max ;
			YPos = (SCREEN_HEIGHT/2 + GameUtil.getRandomInt(SCREEN_HEIGHT / 2)) * max;
				for (int p=0;p<Particles.length;p++) {
					Particles[p].X= XPos;
					Particles[p].Y= YPos;
					int rndom=Power * 2;
					Particles[p].XMov=-Power + GameUtil.getRandomInt(rndom);
					Particles[p].YMov=-Power + GameUtil.getRandomInt(rndom);
					Particles[p].XGrav= 0;
					Particles[p].YGrav= 0;
					Particles[p].LifeTime=30-GameUtil.getRandomInt(29) ;
					Particles[p].index=GameUtil.getRandomInt(7);
					Particles[p].ySwitch= false;
				}
				c_syle=GameUtil.getRandomInt(6);
			}

	}
}
