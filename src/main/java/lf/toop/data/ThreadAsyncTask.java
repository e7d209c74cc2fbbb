package lf.toop.data;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Downloads each URL in imgUrlList to the path at the same index in fpathList, one after another
 * on one background thread.
 */
public class ThreadAsyncTask {

	public static String tempDir;
	public ArrayList<String> imgUrlList=new ArrayList<String>();//url列表
	public ArrayList<String> fpathList=new ArrayList<String>();//路径列表
	/**
	 * Posted to the main thread after each download attempt.
	 */
	public Runnable imgDone;
	/**
	 * This thread is never started, so the first startDowImg call starts a run.
	 */
	public Thread imgThread=new Thread();

	/**
	 * Errors are printed and swallowed, and a partly written file is deleted; the caller is not
	 * told whether the file was written.
	 */
	private void getImg(String urlpath,String fpath)
	{
		try { 
			URL url = new URL(urlpath); 
			URLConnection con = url.openConnection(); 
			con.setConnectTimeout(6000);
			con.setReadTimeout(6000);
			InputStream is = con.getInputStream(); 
			byte[] bs = new byte[1024]; 
			int len; 

			File file=new File(fpath);

			OutputStream os = new FileOutputStream(file); 
			while ((len = is.read(bs)) != -1) { 
			os.write(bs, 0, len); 
			} 
			os.close(); 
			is.close(); 
		} catch (MalformedURLException e) { 
			e.printStackTrace(); 
		} catch (IOException e) { 
			e.printStackTrace(); 
			new File(fpath).delete();
		} catch (Exception e){
			e.printStackTrace(); 
		}catch(OutOfMemoryError me){}

		}


	//启动下载图像
		public void startDowImg()
		{

			// A call during an active run is ignored. size() is read each pass, so entries
			// appended before the loop ends are still fetched.
			if(imgThread.isAlive()==false)
			{
				imgThread=new Thread(){
					@Override public void run()
					{
						try
						{
							for(int i=0;i<imgUrlList.size();i++)
							{
								String weburl=imgUrlList.get(i).trim();
								if(weburl.length()>0) 
								{//如果有资源才下载
									//判断是否有该文件
									File file=new File(fpathList.get(i));
									if(!file.exists())
									{//没有文件才下载
										getImg(weburl,file.getPath());//得到图片数据
										new Handler(Looper.getMainLooper()).post(imgDone);
									}//if
									else
									{
										//下载过，就清掉，不需要重复下载
										imgUrlList.set(i, "");
										fpathList.set(i, "");
									}
								}//if
							}
						}catch(Exception ex)
						{
							ex.printStackTrace();
						}
					}//run
				};//Thread

				//马上启动下载线程
				imgThread.start();
			}
		}

    

}
