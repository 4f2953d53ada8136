/*
 * Draws planar YUV frames with OpenGL ES 2.0: the Y, U and V planes become three textures that a
 * fragment shader converts to RGB over a full-screen quad. onSurfaceCreated must run first on the
 * GL thread to choose a shader pair by DemuxPlayerConfig.shaderVariant, link it, find the uniforms
 * and build the vertex buffers. After that, each renderYUV call clears the screen, binds the
 * planes through bindPlane and draws.
 */
package com.melneza.demuxplayer;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class MgGLYUVShader
{
    final int   vertexCount=4;

    /**
     * Clip-space corners in strip order: bottom-left, bottom-right, top-left, top-right.
     */
    final float vertexCoords[]=
    	{ -1.0f, -1.0f,
           1.0f, -1.0f,
          -1.0f,  1.0f,
           1.0f,  1.0f };
    
    /**
     * Paired one to one with vertexCoords; t is 1 at the bottom corners and 0 at the top, so
     * texture row 0 lands at the top of the screen.
     */
    final float textureCoords[]=	
    	{ 
    		0.0f,  1.0f,
    		1.0f,  1.0f,
    		0.0f,  0.0f,
    		1.0f,  0.0f 
    	};

    private int program;
    
	private int videoWidth;
	private int videoHeight;
	private int frameCount;
	private int droppedFrames;
	
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;

	/**
	 * Passes the position through and copies the texture coordinate unchanged; paired with
	 * fragmentShaderYUV.
	 */
	private final String plainVertexShader =
			"attribute vec4 position;\n" +
			"attribute vec4 texCoord;\n" +
			"varying vec2 texCoordVarying;\n" +
			"\n" +
			"void main()\n" +
			"{\n" +
			"\tgl_Position = position;\n" +
			"\ttexCoordVarying.x = texCoord.x;\n" +
			"\ttexCoordVarying.y = texCoord.y;\n" +
			"}\n";

	/**
	 * Computes one texel step dy=1/height from TexSize and passes the rows above and below along
	 * with the current row. For example, a 480-row frame gives dy of about 0.00208.
	 */
	private final String vertexShader3Tap =
			"uniform mediump vec2 TexSize;\n" +
	        "attribute vec4 position;\n" +
			"attribute vec4 texCoord;\n" +
			"varying vec2 texCoordPrev, texCoordCurr, texCoordNext;\n" +
			"\n" +
			"void main()\n" +
			"{\n" +
	        "  float dy;\n" +
			"\t gl_Position = position;\n" +
	        "  dy=1.0/TexSize.y;\n" +
			"  texCoordCurr.x = texCoord.x;\n" +
			"  texCoordCurr.y = texCoord.y;\n" +
	        "  texCoordPrev.x = texCoordCurr.x;\n" +
	        "  texCoordPrev.y = texCoordCurr.y-dy;\n" +
	        "  texCoordNext.x = texCoordCurr.x;\n" +
	        "  texCoordNext.y = texCoordCurr.y+dy;\n" +
			"}\n";

	private final String vertexShader2Tap =
			"uniform mediump vec2 TexSize;\n" +
	        "attribute vec4 position;\n" +
			"attribute vec4 texCoord;\n" +
			"varying vec2 texCoordCurr, texCoordNext;\n" +
			"\n" +
			"void main()\n" +
			"{\n" +
	        "  float dy;\n" +
			"\t gl_Position = position;\n" +
	        "  dy=1.0/TexSize.y;\n" +
			"  texCoordCurr.x = texCoord.x;\n" +
			"  texCoordCurr.y = texCoord.y;\n" +
	        "  texCoordNext.x = texCoordCurr.x;\n" +
	        "  texCoordNext.y = texCoordCurr.y+dy;\n" +
			"}\n";

	/**
	 * Subtracts an offset from Y and scales it, centres U and V on zero by subtracting 0.5, then
	 * combines them with fixed weights into red, green and blue with alpha 1.
	 */
	private final String fragmentShaderYUV =
			"varying mediump vec2 texCoordVarying;\n" +
			"uniform sampler2D Ytex, Utex, Vtex;\n" +
			"\n" +
			"void main(void) {\n" +
			"  mediump float y,u,v;\n" +
			"\n" +
	        "  y=1.1643836*(texture2D(Ytex,texCoordVarying).r-0.062745);\n" +
			"  u=texture2D(Utex,texCoordVarying).r-0.5;\n" +
			"  v=texture2D(Vtex,texCoordVarying).r-0.5;\n" +
			"\n" +
			"  gl_FragColor=vec4(y+1.7927411*v,y-0.2132486*u-0.5329093*v,y+2.1124018*u,1.0);\n" +
			"}\n";
	
	/**
	 * Filters each plane vertically with weights 0.25, 0.5 and 0.25 over the previous, current and
	 * next rows before the same colour conversion; the weights sum to 1, so flat areas keep their
	 * level.
	 */
	private final String fragmentShader3Tap =
			"varying mediump vec2 texCoordPrev, texCoordCurr, texCoordNext;\n" +
			"uniform sampler2D Ytex, Utex, Vtex;\n" +
			"\n" +
			"void main(void) {\n" +
			"  mediump float y,u,v;\n" +
			"\n" +
	        "  y=texture2D(Ytex,texCoordPrev).r*0.25+texture2D(Ytex,texCoordCurr).r*0.5+texture2D(Ytex,texCoordNext).r*0.25;\n" +
	        "  y=1.1643836*(y-0.062745);\n" +
			"  u=texture2D(Utex,texCoordPrev).r*0.25+texture2D(Utex,texCoordCurr).r*0.5+texture2D(Utex,texCoordNext).r*0.25 - 0.5;\n" +
			"  v=texture2D(Vtex,texCoordPrev).r*0.25+texture2D(Vtex,texCoordCurr).r*0.5+texture2D(Vtex,texCoordNext).r*0.25 - 0.5;\n" +
			"\n" +
			"  gl_FragColor=vec4(y+1.7927411*v,y-0.2132486*u-0.5329093*v,y+2.1124018*u,1.0);\n" +
			"}\n";

	private final String fragmentShader2Tap =
			"varying mediump vec2 texCoordCurr, texCoordNext;\n" +
			"uniform sampler2D Ytex, Utex, Vtex;\n" +
			"\n" +
			"void main(void) {\n" +
			"  mediump float y,u,v;\n" +
			"\n" +
	        "  y=texture2D(Ytex,texCoordCurr).r*0.5+texture2D(Ytex,texCoordNext).r*0.5;\n" +
	        "  y=1.1643836*(y-0.062745);\n" +
			"  u=texture2D(Utex,texCoordCurr).r*0.5+texture2D(Utex,texCoordNext).r*0.5 - 0.5;\n" +
			"  v=texture2D(Vtex,texCoordCurr).r*0.5+texture2D(Vtex,texCoordNext).r*0.5 - 0.5;\n" +
			"\n" +
			"  gl_FragColor=vec4(y+1.7927411*v,y-0.2132486*u-0.5329093*v,y+2.1124018*u,1.0);\n" +
			"}\n";

	/**
	 * Slots 0 to 2 hold the Ytex, Utex and Vtex sampler locations; slot 3 holds TexSize, which is
	 * looked up only for non-zero variants.
	 */
	private int[] uniformLocations=new int[4];
	private int[] textureIds=new int[3];

	
	protected MgGLYUVShader()
	{
		if (DemuxPlayerConfig.debugLog)
			Logger.logDebug("DemuxPlayer","Thread "+Thread.currentThread().getId()+", MgGLYUVShader");
	}
	
	
	/**
	 * Returns the shader handle, or 0 after logging the info log and deleting the shader when
	 * compilation fails; if glCreateShader returns 0, failOnGlError throws.
	 */
	private static int compileShader(int shaderType, String source)
	{
		int shader=GLES20.glCreateShader(shaderType);
		if (shader!=0)
		{
			GLES20.glShaderSource(shader,source);
			GLES20.glCompileShader(shader);
			
			int[] compiled=new int[1];
			GLES20.glGetShaderiv(shader,GLES20.GL_COMPILE_STATUS,compiled,0);
			if (compiled[0]==0)
			{
				Logger.logError("DemuxPlayer","Thread "+Thread.currentThread().getId()+"MgGLYUVShader.compileShader() : Could not compile shader "+shaderType+":");
				Logger.logError("DemuxPlayer","Thread "+Thread.currentThread().getId()+GLES20.glGetShaderInfoLog(shader));
				GLES20.glDeleteShader(shader);
				shader=0;
			}
		}
		else
			failOnGlError("compileShader");
		
		return shader;
	}

	
	/**
	 * Attributes 0 and 1 are bound to position and texCoord before linking, since such bindings
	 * apply only at link time and renderYUV feeds those fixed indices. Returns 0 if either shader
	 * fails to compile or the link fails.
	 */
	private static int createProgram(String vertexSource, String fragmentSource)
	{
		int program=0;
		int vertexShader=compileShader(GLES20.GL_VERTEX_SHADER,vertexSource);
		
		if (vertexShader!=0)
		{
			int pixelShader=compileShader(GLES20.GL_FRAGMENT_SHADER,fragmentSource);
			if (pixelShader!=0)
			{
				program=GLES20.glCreateProgram();
				if (program!=0)
				{
					GLES20.glAttachShader(program,vertexShader);
					checkGlError("glAttachShader");
					
					GLES20.glAttachShader(program,pixelShader);
					checkGlError("glAttachShader");
					
					GLES20.glBindAttribLocation(program,0,"position");
					checkGlError("position");
					
					GLES20.glBindAttribLocation(program,1,"texCoord");
					checkGlError("texCoord");
					
					GLES20.glLinkProgram(program);
					
					boolean linked=true;
					int[] linkStatus=new int[1];
					GLES20.glGetProgramiv(program,GLES20.GL_LINK_STATUS,linkStatus,0);
					if (linkStatus[0]!=GLES20.GL_TRUE)
					{
						Logger.logError("DemuxPlayer","Thread "+Thread.currentThread().getId()+"MgGLYUVShader.linkProgram() : Could not link program: ");
						Logger.logError("DemuxPlayer","Thread "+Thread.currentThread().getId()+GLES20.glGetProgramInfoLog(program));
						linked=false;
					}
					
					if (!linked)
					{
						GLES20.glDeleteShader(vertexShader);
						GLES20.glDeleteShader(pixelShader);
						GLES20.glDeleteProgram(program);
						program=0;
					}
				}
				else
					failOnGlError("glCreateProgram");
			}
		}
		
		return program;
	}

	
	/**
	 * Selects texture unit plane and points the matching sampler at it, so plane 0 uses unit 0 and
	 * Ytex. Linear filtering and edge clamping are set on every call, then native code uploads the
	 * plane's pixels unless blueBackground is set.
	 */
	private void bindPlane(int plane)
	{
		int textureId=textureIds[plane];
		
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0+plane);
    	GLES20.glUniform1i(uniformLocations[plane],plane);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,textureId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE);
        
        if (DemuxPlayerConfig.blueBackground==false)
        	NDKtexImage2D(plane);
	}
	
	
	// Always throws; used after a GL object could not be created.
	private static void failOnGlError(String op)
	{
		// The error is logged only when GL reports one, but the exception is thrown in every case
		// and carries the code, which may be 0.
		int error=GLES20.glGetError();
		if (error!=0)
		{
			Logger.logError("DemuxPlayer","Thread "+Thread.currentThread().getId()+op+": glError "+error);
		}
		throw new RuntimeException(op+": glError "+error);
	}
	
	
	private static void checkGlError(String op)
	{
		int error=GLES20.glGetError();
        if (error!=0)
        {
        	Logger.logError("DemuxPlayer","Thread "+Thread.currentThread().getId()+op+": glError "+error);
            throw new RuntimeException(op+": glError "+error);
        }
    }

	
    public native void NDKtexImage2D(int plane);
    
    public native void NDKlockYUV(boolean lock);

    
    /**
     * Frame size is taken from getFrameWidth and getFrameHeight. A zero size only clears the
     * screen, so nothing is drawn before the first frame.
     */
    protected final void renderYUV(FrameData yuvbuf)
    {
        if (yuvbuf==null)
            return;
        
		int frameWidth=yuvbuf.getFrameWidth();
		int frameHeight=yuvbuf.getFrameHeight();
        
        ByteBuffer yBuf=yuvbuf.getYPlane();
        ByteBuffer uBuf=yuvbuf.getUPlane();
        ByteBuffer vBuf=yuvbuf.getVPlane();
        
		if (DemuxPlayerConfig.blueBackground)
			GLES20.glClearColor(0.0f,0.0f,1.0f,1.0f);
		else
			GLES20.glClearColor(0.0f,0.0f,0.0f,1.0f);
		
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT|GLES20.GL_DEPTH_BUFFER_BIT);
 
        if ((frameWidth==0)||(frameHeight==0))
        {
	        GLES20.glFlush();
	        return;
		}

    	// Only variants 1 and 2 declare TexSize, so the plain shader never gets this uniform.
    	if (DemuxPlayerConfig.shaderVariant!=0)
    		GLES20.glUniform2f(uniformLocations[3],frameWidth,frameHeight);
		
        bindPlane(0);
        bindPlane(1);
        bindPlane(2);
       
		try
		{
			// Only this attribute call is wrapped, so a failure here is printed and drawing goes
			// on.
			GLES20.glVertexAttribPointer(0,2,GLES20.GL_FLOAT,false,0,vertexBuffer);
		} catch (Exception e)
		{
			System.err.println("renderYUV:"+e.toString());
		}
		
		GLES20.glEnableVertexAttribArray(0);
		GLES20.glVertexAttribPointer(1,2,GLES20.GL_FLOAT,false,0,texCoordBuffer);
		GLES20.glEnableVertexAttribArray(1);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP,0,vertexCount);
		GLES20.glFlush();
    }
    
   
    protected final void resetFrameState()
    {
    	videoWidth=0;
    	videoHeight=0;
    	droppedFrames=0;
    	frameCount=0;
   	}
   
   
	protected void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		String vs,fs;
		
		// Variant 2 selects the 2-tap pair, variant 1 the 3-tap pair, and any other value the
		// plain pair; the same variant decides in renderYUV whether TexSize is set.
		if (DemuxPlayerConfig.shaderVariant==2)
		{
			vs=vertexShader2Tap;
			fs=fragmentShader2Tap;
		}
		else		
		if (DemuxPlayerConfig.shaderVariant==1)
		{
			vs=vertexShader3Tap;
			fs=fragmentShader3Tap;
		} else
		{
			vs=plainVertexShader;
			fs=fragmentShaderYUV;
			
		}
		
		program=createProgram(vs,fs);

		// On failure only an error is logged, and no uniforms, textures or buffers are set up.
		if (program==0)
		{
			Logger.logError("DemuxPlayer","Thread "+Thread.currentThread().getId()+", MgGLYUVShader.createShader() failed");
		}
		else
		{
			uniformLocations[0]=GLES20.glGetUniformLocation(program,"Ytex");
			uniformLocations[1]=GLES20.glGetUniformLocation(program,"Utex");
			uniformLocations[2]=GLES20.glGetUniformLocation(program,"Vtex");
	
			if (DemuxPlayerConfig.shaderVariant!=0)
				uniformLocations[3]=GLES20.glGetUniformLocation(program,"TexSize");
			
			// The parameters that follow act on whatever texture is bound at this point; bindPlane
			// sets its own filters and wrap modes on each plane texture at every draw.
			GLES20.glGenTextures(3,textureIds,0);
			
	        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_NEAREST);
	        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);
	        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_REPEAT);
	        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_REPEAT);
	        
	        // Direct buffers in native byte order let GL read outside the Java heap: 8 floats at 4
	        // bytes each is 32 bytes. The position is rewound so GL reads from the start.
	        vertexBuffer=ByteBuffer.allocateDirect(vertexCoords.length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	        ((Buffer)vertexBuffer.put(vertexCoords)).position(0);
	
	        texCoordBuffer=ByteBuffer.allocateDirect(textureCoords.length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	        ((Buffer)texCoordBuffer.put(textureCoords)).position(0);
	
	        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
	    	// The program stays current for every later renderYUV call, which never selects a
	    	// program itself.
	    	GLES20.glUseProgram(program);
		}
	}
}
