/*
 * Makes one blocking SOAP call with ksoap2. The method name and parameters go into a SoapObject
 * under NAMESPACE, which becomes the body of a .NET-style envelope posted to url. The result is
 * the text of the reply's first property, or a marker string: err_null when the reply has no
 * response, and err_web when the call throws. Because it waits on network I/O, Android needs it to
 * run off the main thread.
 */
package com.lanvino.ttandroid.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class TTWebServiceUtil {
	
	/** Lanvino webService的命名空间 */
	public static final String NAMESPACE = "http://tempuri.org/";
	 
	 /** Lanvino WebService调取 */
	 //url :webService的主地址
	 //method_name:具体方法
	 //map_params:参数集合（键值对）
	 
	   public static String callWebServiceFroXml( String url, String method_name,
				LinkedHashMap<String, String> map_params )
		{
			       
			        //创建SoapObject对象
					SoapObject soapObject = new SoapObject(NAMESPACE,method_name);
					  //包装webService参数 
		                  if(map_params!=null)
		                  {
		                	  // LinkedHashMap keeps insertion order, so parameters enter the
		                	  // request in the order the caller added them; a null map sends the
		                	  // call with no parameters.
		                	  Set<Map.Entry<String, String>> set = map_params.entrySet();
							for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext();) 
							{  
								Map.Entry<String, String> entry = it.next();  
								soapObject.addProperty(entry.getKey(),entry.getValue());
							} 
		                  }
		                
		        //创建SoapSerializationEnvelope 对象，同时指定soap版本号
				SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
				
				// With dotNet set, ksoap2 writes the parameters in the form that .NET services
				// expect.
				soapEnvelope.dotNet=true;
				soapEnvelope.bodyOut = soapObject;
				//创建HttpTransportSE对象，制定相应的webServiceUrl(传入的参数)
				HttpTransportSE ht = new HttpTransportSE(url);
				// debug makes the transport keep the raw request and response dumps.
				ht.debug = true;
				String str_web_result = "";
				
				
				try 
		      {
		            //使用call方法发送请求
					ht.call(null, soapEnvelope);
				// Only when getResponse() is non-null is bodyIn cast to a SoapObject and its
				// property 0 read.
				if (soapEnvelope.getResponse() != null)
				{
					//获取服务器端返回的SoapObject
					SoapObject result = (SoapObject) soapEnvelope.bodyIn;
					//从其中获取想要的数据
					Object webServiceResult = result.getProperty(0);
					// The parser has already decoded the reply, so its text is returned as it is.
					str_web_result = webServiceResult.toString();
				}
				else
				{	
					TTLogUtil.i("调用wbs:"+url+"成功!");
					str_web_result = "err_null";
					
					
				}

			}catch (Exception e) 
			{
				
					
				// Any exception, including a SOAP fault, a cast failure or a network error, is
				// logged here and turned into err_web.
				TTLogUtil.e("调用wbs:"+url+"失败:"+e.getMessage());
				e.printStackTrace(); 
				str_web_result = "err_web";
			}


			
			return str_web_result;


		}
}
