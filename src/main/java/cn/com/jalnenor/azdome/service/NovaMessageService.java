package cn.com.jalnenor.azdome.service;

/**
 * Push receiver of the Nova live screens: the same 9002 socket server as MessageService, so each
 * pushed {@code <CamListCmdBean>} (Cmd 3020) reaches RxBus code 9002. The Nova connect path stops
 * MessageService first, which frees the port.
 */
public class NovaMessageService extends MessageService {
}
